/*
 * Stand-in for com.google.firebase.iid.InstanceIdResult (firebase-iid). Firebase's instance-id
 * service can't be reached here, so the app uses the FirebaseInstanceId stand-in beside this file
 * instead of the firebase-iid library. Only the member the app reads.
 */
package com.google.firebase.iid;

public interface InstanceIdResult {
    /**
     * The token that identifies this installation.
     */
    String getToken();
}
