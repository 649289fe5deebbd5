/*
 * A title-less dialog that inflates the more-apps layout and reports which of its two buttons was
 * tapped to a listener supplied at construction. The yes button sends event 0 and the no button
 * sends event 1, and either one closes the dialog afterwards. A flag given to the constructor
 * swaps the market text for the buy message.
 */
package com.dalrelia.colorreplacer.lib;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MoreAppsDialog extends Dialog{
    Context mContext;
    boolean buy=false;

  public MoreAppsDialog(Context context,ICustomDialogEventListener onCustomDialogEventListener,boolean buyMe) {
      super(context);
      mContext=context;
      // The no-title feature has to be requested before any content view is set, which happens
      // later in onCreate.
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      // Both button handlers call this listener without a null check, so callers must pass a
      // non-null one.
      this.onCustomDialogEventListener=onCustomDialogEventListener;
      buy=buyMe;

	}

  /**
   * The more-apps text, without the buy message.
   */
  public MoreAppsDialog(SelectImageActivity selectImageActivity,ICustomDialogEventListener onCustomDialogEventListener) {
	this(selectImageActivity, onCustomDialogEventListener, false);
}

@Override
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      LayoutInflater inflater = LayoutInflater.from(mContext);
      LinearLayout ll=(LinearLayout) inflater.inflate(R.layout.more_apps_dialog, null);
      setContentView(ll);
      Button yesButton = findViewById(R.id.btn_more_apps_yes);
      Button noButton = findViewById(R.id.btn_more_apps_no);
      if(buy){
        TextView tv = findViewById(R.id.market_text);
        tv.setText(R.string.color_effect_buy_message);
      }
      // Starts the yes button in its pressed look so it stands out as the default choice.
      yesButton.setPressed(true);
      yesButton.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {
              onCustomDialogEventListener.customDialogEvent(0);
              dismiss();
          }
      });
      noButton.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            onCustomDialogEventListener.customDialogEvent(1);
            dismiss();
        }
    });


  }

  public interface ICustomDialogEventListener { 
      public void customDialogEvent(int Event); 
  } 
  private ICustomDialogEventListener onCustomDialogEventListener; 

}
