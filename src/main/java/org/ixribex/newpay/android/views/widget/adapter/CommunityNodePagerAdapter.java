/*
 * Shows two pages in a ViewPager, each a card inflated from one layout and filled from a NodeCard.
 * A card whose isMe is set describes the user's own node, and any other card describes the user's
 * vote. instantiateItem inflates a page, stores its views in the shared TextView fields, then
 * fills them through bindCard and wires taps through bindClickListeners, which pass each action
 * and its card to the CommunityNodeListener. Because each call overwrites those fields, binding
 * has to run in the same call, right after the lookups. setCards swaps the data, and since every
 * page reports POSITION_NONE, the pager rebuilds both pages.
 */
package org.ixribex.newpay.android.views.widget.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.NodeCard;
import org.ixribex.newpay.android.utils.ResourceUtils;

public class CommunityNodePagerAdapter extends PagerAdapter {

    /**
     * Receives the card actions. It stays null until setListener is called, and while it is null
     * every tap is dropped.
     */
    private CommunityNodeListener listener;
    /**
     * These view fields belong to whichever page was inflated last. Each instantiateItem call
     * reassigns them, and the bind methods of that same call read them.
     */
    TextView nodeNameTextView;
    TextView rankTextView;
    TextView voteDetailTextView;
    TextView nodeDetailTextView;
    TextView tipContentTextView;
    TextView applyNodeTextView;
    TextView createNewIdTextView;
    TextView quitVoteTextView;
    TextView titleTextView;
    TextView recoverNewIdTextView;
    TextView reApplyNodeTextView;
    private String tag = "CommunityNodePagerAdapter";

    /**
     * Starts empty, so pages are inflated blank until setCards supplies at least two cards.
     * Positions 0 and 1 index straight into this list.
     */
    private ArrayList<NodeCard> cards = new ArrayList<>();

    /**
     * Fixed at two pages whatever the list holds, so the list needs an entry at positions 0 and 1
     * before pages can be bound.
     */
    @Override
    public int getCount() {
        return 2;
    }

    /**
     * Reporting POSITION_NONE for every page makes the pager destroy and re-create all pages on
     * notifyDataSetChanged, which is how new cards from setCards reach the screen.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    /**
     * Returns the inflated view itself as the page key, which matches the identity check in
     * isViewFromObject.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View cardView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_community_node_card, container, false);
        titleTextView = cardView.findViewById(R.id.titleTip);
        nodeNameTextView = cardView.findViewById(R.id.nodeNameTextView);
        rankTextView = cardView.findViewById(R.id.rankTextView);
        voteDetailTextView = cardView.findViewById(R.id.voteDetailTextView);
        nodeDetailTextView = cardView.findViewById(R.id.nodeDetailTextView);
        tipContentTextView = cardView.findViewById(R.id.tipContentTextView);
        applyNodeTextView = cardView.findViewById(R.id.applyNodeTextView);
        createNewIdTextView = cardView.findViewById(R.id.createNewId);
        reApplyNodeTextView = cardView.findViewById(R.id.reApplyNodeTextView);
        recoverNewIdTextView = cardView.findViewById(R.id.recoverNewId);
        quitVoteTextView = cardView.findViewById(R.id.quitVoteTextView);

        // With a null list or fewer than two cards, the page is returned unbound and is not added
        // to the container, so nothing shows for it until data arrives and the pages are rebuilt.
        if(cards == null || cards.size() < 2) {
            return cardView;
        }

        // Filling and wiring must follow the findViewById calls above within the same call,
        // because both read the shared fields that were just set to this page's views.
        bindCard(cards.get(position));

        bindClickListeners(cards.get(position));

        // The view was inflated with attachToRoot false, so it is attached here, only once it has
        // been bound.
        container.addView(cardView);

        return cardView;
    }

    /**
     * Each lambda captures the card of this page, so a tap reports the right card even after the
     * fields are pointed at the other page's views.
     */
    private void bindClickListeners(NodeCard nodeCard) {
        createNewIdTextView.setOnClickListener(v -> {
            onCreateNewIdClick(v);
        });

        recoverNewIdTextView.setOnClickListener(v -> {
            onRecoverNewIdClick(v);
        });

        nodeDetailTextView.setOnClickListener(v -> {
            onNodeDetailClick(nodeCard, v);
        });

        voteDetailTextView.setOnClickListener(v -> {
            onVoteDetailClick(nodeCard, v);
        });

        applyNodeTextView.setOnClickListener(v -> {
            onApplyNodeClick(nodeCard, v);
        });

        reApplyNodeTextView.setOnClickListener(v -> {
            onReapplyClick(nodeCard, v);
        });

        quitVoteTextView.setOnClickListener(v -> {
            onQuitVoteClick(v);
        });
    }

    /**
     * Each handler forwards to the listener when one is set and ignores the tapped view. Where a
     * card is passed, it is the one captured at binding time.
     */
    private void onCreateNewIdClick(View v) {
        if(listener != null) {
            listener.onCreateNewId();
        }
    }

    private void onRecoverNewIdClick(View v) {
        if(listener != null) {
            listener.onRecoverNewId();
        }
    }

    private void onNodeDetailClick(NodeCard nodeCard, View v) {
        if(listener != null) {
            listener.onNodeDetail(nodeCard);
        }
    }

    private void onVoteDetailClick(NodeCard nodeCard, View v) {
        if(listener != null) {
            listener.onVoteDetail(nodeCard);
        }
    }

    private void onApplyNodeClick(NodeCard nodeCard, View v) {
        if(listener != null) {
            listener.onApplyNode(nodeCard);
        }
    }

    private void onReapplyClick(NodeCard nodeCard, View v) {
        if(listener != null) {
            listener.onReapplyNode(nodeCard);
        }
    }

    private void onQuitVoteClick(View v) {
        if(listener != null) {
            listener.onQuitVote();
        }
    }

    /**
     * Removes the page view that instantiateItem returned as the key.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Page keys are the views themselves, so an identity comparison is enough.
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    /**
     * isMe selects the node layout, and any other card is shown as the vote card.
     */
    private void bindCard(NodeCard nodeCard) {
        if (nodeCard.isMe) {
            bindMyNodeCard(nodeCard);
        } else {
            bindMyVoteCard(nodeCard);
        }
    }

    /**
     * Checks run in a fixed order and the first match wins: no hasNewid, then missing profileInfo,
     * then an empty candidateNodeId, then candidateStatus 3, then -2, and only after those the
     * node name and rank. Each branch sets the visibility of the views it relies on.
     */
    private void bindMyNodeCard(NodeCard nodeCard) {
        titleTextView.setText(R.string.text_my_node);
        // Without hasNewid, only the create prompt and its button are shown.
        if (!nodeCard.hasNewid) {
            nodeNameTextView.setVisibility(View.GONE);
            rankTextView.setVisibility(View.GONE);
            voteDetailTextView.setVisibility(View.GONE);
            nodeDetailTextView.setVisibility(View.GONE);
            applyNodeTextView.setVisibility(View.GONE);
            reApplyNodeTextView.setVisibility(View.GONE);
            recoverNewIdTextView.setVisibility(View.GONE);

            tipContentTextView.setVisibility(View.VISIBLE);
            tipContentTextView.setText(R.string.text_create_newid_for_node);

            createNewIdTextView.setVisibility(View.VISIBLE);

            quitVoteTextView.setVisibility(View.GONE);

        } else if(nodeCard.profileInfo == null) {
            // hasNewid is set but profileInfo is null, so the recover prompt and button are shown
            // instead.
            nodeNameTextView.setVisibility(View.GONE);
            rankTextView.setVisibility(View.GONE);
            nodeDetailTextView.setVisibility(View.GONE);
            voteDetailTextView.setVisibility(View.GONE);
            applyNodeTextView.setVisibility(View.GONE);
            createNewIdTextView.setVisibility(View.GONE);

            tipContentTextView.setVisibility(View.VISIBLE);
            recoverNewIdTextView.setVisibility(View.VISIBLE);
            tipContentTextView.setText(R.string.text_recover_newid_for_node);

            quitVoteTextView.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(nodeCard.profileInfo.candidateNodeId)) {
            // TextUtils.isEmpty treats a null id and an empty id alike, so either one leads to the
            // apply action.
            nodeNameTextView.setVisibility(View.GONE);
            rankTextView.setVisibility(View.GONE);
            voteDetailTextView.setVisibility(View.GONE);
            nodeDetailTextView.setVisibility(View.GONE);
            applyNodeTextView.setVisibility(View.VISIBLE);
            recoverNewIdTextView.setVisibility(View.GONE);

            tipContentTextView.setVisibility(View.VISIBLE);
            reApplyNodeTextView.setVisibility(View.GONE);
            tipContentTextView.setText(R.string.text_not_node_tip);

            createNewIdTextView.setVisibility(View.GONE);

            quitVoteTextView.setVisibility(View.GONE);
        } else if (nodeCard.profileInfo.candidateStatus == 3) {
            // candidateStatus 3 shows the reapply action together with its tip.
            nodeNameTextView.setVisibility(View.GONE);
            rankTextView.setVisibility(View.GONE);
            nodeDetailTextView.setVisibility(View.GONE);
            voteDetailTextView.setVisibility(View.GONE);
            applyNodeTextView.setVisibility(View.GONE);

            tipContentTextView.setVisibility(View.VISIBLE);
            reApplyNodeTextView.setVisibility(View.VISIBLE);
            tipContentTextView.setText(R.string.text_tip_for_replay);

            createNewIdTextView.setVisibility(View.GONE);

            quitVoteTextView.setVisibility(View.GONE);
        } else if (nodeCard.profileInfo.candidateStatus == -2) {
            // candidateStatus -2 shows only the tip text, with no action button.
            nodeNameTextView.setVisibility(View.GONE);
            rankTextView.setVisibility(View.GONE);
            nodeDetailTextView.setVisibility(View.GONE);
            voteDetailTextView.setVisibility(View.GONE);
            applyNodeTextView.setVisibility(View.GONE);

            tipContentTextView.setVisibility(View.VISIBLE);
            reApplyNodeTextView.setVisibility(View.GONE);
            tipContentTextView.setText(R.string.text_tip_pending_for_candidate);

            createNewIdTextView.setVisibility(View.GONE);

            quitVoteTextView.setVisibility(View.GONE);
        } else {
            // Any other status with a non-empty candidateNodeId shows that id, the rank and the
            // node detail action.
            nodeNameTextView.setVisibility(View.VISIBLE);
            rankTextView.setVisibility(View.VISIBLE);
            nodeDetailTextView.setVisibility(View.VISIBLE);
            voteDetailTextView.setVisibility(View.GONE);
            applyNodeTextView.setVisibility(View.GONE);

            tipContentTextView.setVisibility(View.GONE);

            createNewIdTextView.setVisibility(View.GONE);
            recoverNewIdTextView.setVisibility(View.GONE);

            nodeNameTextView.setText(nodeCard.profileInfo.candidateNodeId);

            quitVoteTextView.setVisibility(View.GONE);

            // The rank is appended to an empty string first, so the format receives it as a
            // String. For example, a rank of 5 fills the placeholder of text_rank with "5".
            String rankTextString = ResourceUtils.getString(R.string.text_rank);
            rankTextView.setText(String.format(rankTextString, nodeCard.profileInfo.candidateRank + ""));
        }
    }

    /**
     * Follows the same first-match order as the node card, but the later checks use voteStatus. -2
     * reuses text_tip_pending_for_candidate, -3 shows text_vote_stale with the quit action, 0
     * shows text_no_vote, and any other value shows the voted node and its rank.
     */
    private void bindMyVoteCard(NodeCard nodeCard) {
        titleTextView.setText(R.string.text_my_vote);
        if (!nodeCard.hasNewid) {
            nodeNameTextView.setVisibility(View.GONE);
            rankTextView.setVisibility(View.GONE);
            nodeDetailTextView.setVisibility(View.GONE);
            voteDetailTextView.setVisibility(View.GONE);
            applyNodeTextView.setVisibility(View.GONE);
            recoverNewIdTextView.setVisibility(View.GONE);
            quitVoteTextView.setVisibility(View.GONE);

            tipContentTextView.setVisibility(View.VISIBLE);
            tipContentTextView.setText(R.string.text_create_newid_for_vote);

            createNewIdTextView.setVisibility(View.VISIBLE);
        } else if(nodeCard.profileInfo == null) {
            nodeNameTextView.setVisibility(View.GONE);
            rankTextView.setVisibility(View.GONE);
            nodeDetailTextView.setVisibility(View.GONE);
            voteDetailTextView.setVisibility(View.GONE);
            applyNodeTextView.setVisibility(View.GONE);
            createNewIdTextView.setVisibility(View.GONE);

            tipContentTextView.setVisibility(View.VISIBLE);
            recoverNewIdTextView.setVisibility(View.VISIBLE);
            tipContentTextView.setText(R.string.text_recover_newid_for_vote);

            quitVoteTextView.setVisibility(View.GONE);
        } else if (nodeCard.profileInfo.voteStatus == -2) {
            nodeNameTextView.setVisibility(View.GONE);
            rankTextView.setVisibility(View.GONE);
            voteDetailTextView.setVisibility(View.GONE);
            nodeDetailTextView.setVisibility(View.GONE);
            applyNodeTextView.setVisibility(View.GONE);
            recoverNewIdTextView.setVisibility(View.GONE);

            tipContentTextView.setVisibility(View.VISIBLE);
            tipContentTextView.setText(R.string.text_tip_pending_for_candidate);

            createNewIdTextView.setVisibility(View.GONE);

            quitVoteTextView.setVisibility(View.GONE);
        } else if (nodeCard.profileInfo.voteStatus == -3) {
            // This is the only case on either card that makes the quit action visible.
            nodeNameTextView.setVisibility(View.GONE);
            rankTextView.setVisibility(View.GONE);
            voteDetailTextView.setVisibility(View.GONE);
            nodeDetailTextView.setVisibility(View.GONE);
            applyNodeTextView.setVisibility(View.GONE);
            recoverNewIdTextView.setVisibility(View.GONE);

            tipContentTextView.setVisibility(View.VISIBLE);
            tipContentTextView.setText(R.string.text_vote_stale);

            createNewIdTextView.setVisibility(View.GONE);

            quitVoteTextView.setVisibility(View.VISIBLE);
        } else if (nodeCard.profileInfo.voteStatus == 0) {
            nodeNameTextView.setVisibility(View.GONE);
            rankTextView.setVisibility(View.GONE);
            voteDetailTextView.setVisibility(View.GONE);
            nodeDetailTextView.setVisibility(View.GONE);
            applyNodeTextView.setVisibility(View.GONE);
            recoverNewIdTextView.setVisibility(View.GONE);

            tipContentTextView.setVisibility(View.VISIBLE);
            tipContentTextView.setText(R.string.text_no_vote);

            createNewIdTextView.setVisibility(View.GONE);

            quitVoteTextView.setVisibility(View.GONE);
        } else {
            // Fallback for any other voteStatus. The name shown comes from voteNodeId rather than
            // candidateNodeId, and the visible action is vote detail.
            nodeNameTextView.setVisibility(View.VISIBLE);
            rankTextView.setVisibility(View.VISIBLE);
            voteDetailTextView.setVisibility(View.VISIBLE);
            nodeDetailTextView.setVisibility(View.GONE);
            applyNodeTextView.setVisibility(View.GONE);

            tipContentTextView.setVisibility(View.GONE);
            recoverNewIdTextView.setVisibility(View.GONE);

            createNewIdTextView.setVisibility(View.GONE);

            quitVoteTextView.setVisibility(View.GONE);

            nodeNameTextView.setText(nodeCard.profileInfo.voteNodeId);

            // Formats the rank the same way as the node card does, but from voteRank.
            String rankTextString = ResourceUtils.getString(R.string.text_rank);
            rankTextView.setText(String.format(rankTextString, nodeCard.profileInfo.voteRank + ""));
        }
    }

    public void setListener(CommunityNodeListener listener) {
        this.listener = listener;
    }

    /**
     * Actions raised by the card buttons. The methods that take a NodeCard receive the card of the
     * page that was tapped.
     */
    public interface CommunityNodeListener {
        void onCreateNewId();
        void onRecoverNewId();
        void onNodeDetail(NodeCard nodeCard);
        void onVoteDetail(NodeCard nodeCard);
        void onApplyNode(NodeCard nodeCard);
        void onReapplyNode(NodeCard nodeCard);
        void onQuitVote();
    }

    /**
     * The list is stored as given, not copied, so later changes by the caller or by clearCards act
     * on the same object. notifyDataSetChanged then rebuilds both pages.
     */
    public void setCards(ArrayList<NodeCard> cards) {
        this.cards = cards;
        notifyDataSetChanged();
    }

    /**
     * Empties the list without notifying the pager, so pages already shown keep their content.
     * After the next rebuild they come back unbound.
     */
    public void clearCards() {
        cards.clear();
    }

}
