/*
 * Flattens a contact list into RecyclerView rows. A letter indicator row (type 1002) goes before
 * each run of contacts that share a firstPinYin, followed by one row per contact (type 1001).
 * setContacts stores the list and calls buildItems, which fills the type of each position, the
 * object shown at each position, and the position of each letter's indicator. getItemCount,
 * getItemViewType and bindItem read these, while getPositionForLetter and getLetters expose the
 * letter map for jumping to a section. Grouping compares only neighbouring contacts, so the list
 * has to arrive ordered by letter for each letter to get a single section.
 */
package org.ixribex.newpay.android.views.widget.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.ContactsInfo;
import org.ixribex.newpay.android.views.widget.holder.BaseViewHolder;
import org.ixribex.newpay.android.views.widget.viewholder.FriendHolder;

public class ContactsAdapter extends RecyclerView.Adapter {

    /**
     * Both listeners are handed to every contact row holder when it is created, and neither is
     * ever replaced.
     */
    private final ItemClickListener itemClickListener;
    private final LongClickListener longClickListener;
    private ArrayList<ContactsInfo> contacts;

    private HashMap<String, Integer> letterPositions;//保存每个首字母的position
    private HashMap<Integer, Object> positionItems;//保存每个position都是什么
    /**
     * Holds the row type of each position, in position order, and is null when there are no
     * contacts.
     */
    private ArrayList<Integer> itemTypes;
    /**
     * Number of flattened rows, including indicator rows.
     */
    private int itemCount = 0;

    /**
     * Row that shows a section letter. The object bound to it is the firstPinYin string stored for
     * that position.
     */
    class IndicatorHolder extends BaseViewHolder {
        private TextView indicatorText;

        public IndicatorHolder(int itemId, ViewGroup parent) {
            super(itemId, parent);
            indicatorText = (TextView) findView(R.id.indicatorTextView);
        }

        @Override
        public void onBindData(@Nullable Object indicator, @NonNull Bundle extraPayloads) {
            indicatorText.setText(indicator.toString());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder, position);
    }

    public ContactsAdapter(ItemClickListener itemClickListener, LongClickListener longClickListener) {
        super();
        this.itemClickListener = itemClickListener;
        this.longClickListener = longClickListener;
    }

    /**
     * Any view type other than 1001 or 1002 yields null.
     */
    public BaseViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder rtnViewHolder = null;
        switch (viewType) {
            case 1001: { // contact row
                // Contact rows get both listeners, so taps and long presses reach the listeners
                // given to the constructor.
                rtnViewHolder = new FriendHolder(R.layout.item_friend, parent);
                ((FriendHolder) rtnViewHolder).setItemClickListener(itemClickListener);
                ((FriendHolder) rtnViewHolder).setLongClickListener(longClickListener);
            }
            break;
            case 1002: { // first-letter indicator row
                rtnViewHolder = new IndicatorHolder(R.layout.item_friend_divider, parent);
            }
            break;
        }
        return rtnViewHolder;
    }

    /**
     * Looks up what buildItems stored at this position. A ContactsInfo goes to the two-argument
     * bindData with a null second argument, and a String section letter goes to the one-argument
     * form.
     */
    public void bindItem(@NonNull BaseViewHolder holder, int position) {
        Object item = positionItems.get(position);
        if (item instanceof ContactsInfo) {
            holder.bindData((ContactsInfo) positionItems.get(position), null);
        } else if (item instanceof String) {
            holder.bindData((String) positionItems.get(position));
        }

    }


    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        return itemTypes.get(position);
    }

    public interface ItemClickListener {
        void onResult(String address);
    }

    public interface LongClickListener {
        void onLongClickResult(String address, ViewGroup vew);
    }

    /**
     * Returns the position of a letter's indicator row, or -1 when no contacts are loaded or the
     * letter has no section.
     */
    public int getPositionForLetter(String seletor) {
        if (letterPositions == null || letterPositions.size() == 0) {
            return -1;
        }

        if (letterPositions.containsKey(seletor)) {
            return letterPositions.get(seletor);
        }

        return -1;
    }

    /**
     * A null list is replaced by an empty one, so buildItems resets every structure and the view
     * shows no rows.
     */
    public void setContacts(ArrayList<ContactsInfo> contacts) {
        this.contacts = contacts == null ? new ArrayList<>() : contacts;
        this.buildItems();
        notifyDataSetChanged();
    }

    /**
     * Returns null rather than an empty array when there are no sections. The array order follows
     * the HashMap key set, not the list order.
     */
    public String[] getLetters() {
        if (letterPositions == null || letterPositions.size() <= 0) {
            return null;
        }

        Set<String> keys = letterPositions.keySet();
        return keys.toArray(new String[0]);
    }


    /**
     * Worked example: contacts Ann(A), Amy(A), Bob(B) become 0 indicator A, 1 Ann, 2 Amy, 3
     * indicator B, 4 Bob. That gives itemCount 5 and a letterPositions map of A=0 and B=3.
     */
    private void buildItems() {
        if (contacts == null || contacts.size() <= 0) {
            itemTypes = null;
            positionItems = null;
            letterPositions = null;
            itemCount = 0;
            return;
        }
        itemTypes = new ArrayList<>();
        positionItems = new HashMap<>();
        letterPositions = new HashMap<>();

        int index = 0;
        for (int i = 0; i < contacts.size(); ++i) {
            ContactsInfo contact = contacts.get(i);
            // The first contact always opens a section, because there is no previous contact to
            // compare it with.
            if (i == 0) {

                itemTypes.add(1002);
                positionItems.put(index, contact.firstPinYin);
                letterPositions.put(contact.firstPinYin, index++);

                itemTypes.add(1001);
                positionItems.put(index++, contact);

            } else {
                ContactsInfo prevContact = contacts.get(i - 1);

                // Compares the previous contact's letter null-safely, as a name may be null.
                if (java.util.Objects.equals(prevContact.getFirstPinYin(), contact.firstPinYin)) {
                    itemTypes.add(1001);
                    positionItems.put(index++, contact);
                } else {
                    // A letter change opens a new section: the indicator takes the current index,
                    // and the contact takes the next one.
                    itemTypes.add(1002);
                    positionItems.put(index, contact.firstPinYin);
                    // If a letter appears again after a different letter, this put replaces its
                    // earlier position with the later one.
                    letterPositions.put(contact.firstPinYin, index++);

                    itemTypes.add(1001);
                    positionItems.put(index++, contact);

                }
            }
        }

        // index advanced once for every row added, so it equals the row count.
        itemCount = index;
    }

}
