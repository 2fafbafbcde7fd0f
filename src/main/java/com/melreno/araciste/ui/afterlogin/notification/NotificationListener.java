/*
 * Lets NotificationItemViewLayout hand a tapped notification to its screen, which opens either the
 * trip summary or the cost approval detail.
 */
package com.melreno.araciste.ui.afterlogin.notification;

import com.melreno.araciste.service.model.notification.NotificationResponseModel;

interface NotificationListener {
    void goToSummaryActivity(NotificationResponseModel.Data data);
    void goToCostApprovalDetail(NotificationResponseModel.Data data);
}
