/*
 * Runnable that sends the platform's stored active records and then clears the active-record table
 * in the shared app context.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.android.database.ActiveRecordTableAdapter;

class ActiveRecordThread implements Runnable
{
    final Commplatform commplatform;
    
    ActiveRecordThread(final Commplatform commplatform) {
        super();
        this.commplatform = commplatform;
    }
    
    @Override
    public void run() {
        commplatform.sendActiveRecords();
        // Runs only after sendActiveRecords has returned.
        ActiveRecordTableAdapter.clearActiveRecord(Commplatform.appContext);
    }
}
