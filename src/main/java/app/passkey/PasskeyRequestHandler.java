/*
 * Declares how a passkey request is started from a Context and a CheckResult and which
 * PasskeyCallback receives its outcome.
 */
package app.passkey;

import checks.CheckResult;

import callbacks.PasskeyCallback;

import android.content.Context;

public interface PasskeyRequestHandler {
   void setCallback(PasskeyCallback callback);

   void startRequest(Context context, CheckResult checkResult, PasskeyCallback callback);
}
