/*
 * A RelativeLayout subclass that adds no behaviour of its own; it declares only the Context
 * constructor, so it can be built from code but not inflated from XML, which calls the constructor
 * that also takes an AttributeSet.
 */
package com.dalrelia.colorreplacer.lib;

import android.content.Context;
import android.widget.RelativeLayout;

public class InterceptedLayout extends RelativeLayout {
    
    private static final String TAG =
        InterceptedLayout.class.getSimpleName();
    
    public InterceptedLayout(Context context) {
        super(context);
    }
}
