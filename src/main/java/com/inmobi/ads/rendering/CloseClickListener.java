package com.inmobi.ads.rendering;

import android.view.View;

import com.inmobi.media.gr;

final class CloseClickListener implements View.OnClickListener {
   final InMobiAdActivity activity;

   CloseClickListener(InMobiAdActivity activity) {
      this.activity = activity;
   }

   // Handles the close button: notifies the activity, then forwards the close request.
   @Override
   public final void onClick(View v) {
      // Runs before forwarding, so it happens even if forwarding fails.
      InMobiAdActivity.access$500(this.activity);

      // Any exception from forwarding is caught, so a failed close never propagates out of
      // onClick.
      try {
         this.activity.k.b();
      } catch (Exception e) {
         gr.a((byte)2, "InMobi", "SDK encountered unexpected error in processing close request");
      }

   }
}
