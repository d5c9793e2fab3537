/*
 * Registered by WorkService on the action its notifyStatus broadcasts use, so it receives each
 * upload status 90015, 90016 and 90017 and reads their work_service_notice extra.
 */
package com.almefen.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class WorkServiceReceiver extends BroadcastReceiver {

    final WorkService service;

    WorkServiceReceiver(WorkService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context mContext, Intent mIntent) {
        Bundle bundle = mIntent.getExtras();
        bundle.getInt("work_service_notice");
    }

}
