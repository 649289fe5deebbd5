package com.elvalia.pipcameralib;

import android.app.Activity;

/**
 * Stand-in for the maker's picture-in-picture editor, which is not rebuilt: an activity that
 * receives the picture's path and size in its starting intent.
 */
public class PipActivity extends Activity {
}
