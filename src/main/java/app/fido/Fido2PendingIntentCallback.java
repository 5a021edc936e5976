/*
 * Receives a Status and a PendingIntent through the zzb override and passes both to
 * StringResources.completeTask, together with the TaskCompletionSource given at construction.
 */
package app.fido;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.fido.zzq;
import com.google.android.gms.tasks.TaskCompletionSource;

import tasks.StringResources;

public final class Fido2PendingIntentCallback extends zzq {
   /**
    * Set once in the constructor, so every zzb call passes this same source.
    */
   public final TaskCompletionSource taskSource;

   public Fido2PendingIntentCallback(TaskCompletionSource taskCompletionSource) {
      this.taskSource = taskCompletionSource;
   }

   @Override
   public final void zzb(Status status, PendingIntent pendingIntent) {
      StringResources.completeTask(status, pendingIntent, this.taskSource);
   }
}
