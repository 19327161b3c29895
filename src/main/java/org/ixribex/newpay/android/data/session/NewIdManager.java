package org.ixribex.newpay.android.data.session;

import org.ixribex.newpay.android.data.entity.response.NewIdCondition;

/**
 * Process-wide holder for what the home screen learnt about the current wallet's NewID: whether
 * one exists, and the condition (contract and fee) for creating one.
 */
public class NewIdManager {

    private static NewIdManager instance;

    public static NewIdManager getInstance() {
        if (instance == null) {
            synchronized (NewIdManager.class) {
                if (instance == null) {
                    instance = new NewIdManager();
                }
            }
        }
        return instance;
    }

    private NewIdManager() {
    }

    private NewIdCondition condition;
    private boolean newIdExists;

    public void saveCondition(NewIdCondition condition) {
        this.condition = condition;
    }

    public void setNewIdExists(boolean newIdExists) {
        this.newIdExists = newIdExists;
    }
}
