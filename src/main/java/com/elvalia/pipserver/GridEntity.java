/*
 * Holds one grid tile's image URL and its style folder id, and logs the id when created.
 */
package com.elvalia.pipserver;

import android.util.Log;

public class GridEntity {
	private static final String TAG = "GridEntity";
	public GridEntity(String url,String id) {
		this.url=url;
		this.id=id;
		Log.e(TAG,"id:"+id);
	}
	String url;
	String id;
}
