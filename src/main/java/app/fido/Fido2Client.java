/*
 * Declares a client type built on l_2 for the FIDO2 API, and a shared i_2 descriptor named
 * "Fido.FIDO2_API" made from a zzo and an h_2 instance when the class loads.
 */
package app.fido;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.e_2;
import com.google.android.gms.common.api.h_2;
import com.google.android.gms.common.api.i_2;
import com.google.android.gms.common.api.k_2;
import com.google.android.gms.common.api.l_2;
import com.google.android.gms.internal.fido.zzo;

public final class Fido2Client extends l_2 {
   public static final i_2 fido2Api;

   static {
      h_2 clientSettingsBuilder = new h_2();
      fido2Api = new i_2("Fido.FIDO2_API", new zzo(), clientSettingsBuilder);
   }

   /**
    * Forwards all five arguments unchanged to l_2 and adds no state of its own.
    */
   public Fido2Client(Context context, Activity activity, i_2 api, e_2 options, k_2 settings) {
      super(context, activity, api, options, settings);
   }
}
