/*
 * Shows a downloadable catalogue of picture-in-picture styles as a sectioned three-column grid and
 * fetches a chosen style's files on demand. The constructor inflates the layout and starts
 * downloading a token list, whose success handler builds gridItemList and sections, wraps
 * SimpleAdapter in SectionedGridRecyclerViewAdapter and installs it. A tile tap goes through
 * PipOnlineGridSelectedListener into fileDownload, which fetches conf.json, queues the mask, shade
 * and icon URLs it names, and downloads them one after another from each success callback. When
 * the queue empties and the folder holds four files, the tile is removed, sections are shifted and
 * pruned, and the listener gets the conf.json path.
 */
package com.elvalia.pipserver;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.elvalia.pipcameralib.PipEntity;
import com.elvalia.pipcameralib.R;
import com.elvalia.pipserver.SectionedGridRecyclerViewAdapter.Section;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Scanner;

import org.apache.http.Header;

public class PipOnlineLib extends RelativeLayout {

	protected static final String TAG = "ServerSide";
	SimpleAdapter			simpleAdapter;
	/**
	 * Section headers, each keyed by the grid index of its first item; shifted and pruned as items
	 * are removed.
	 */
	List<Section>           sections = new ArrayList<Section>();
	private GridLayoutManager mLayoutMgr;
	private int mSpanCount;

	private static final int VERTICAL_ITEM_SPACE = 21;

	private static final String iconUrl="icon_list_3.txt";
	String baseUrl2 ="https://pip-assets.example/";
	RecyclerView            recyclerView;
	View progressBar;
	/**
	 * Set once the icon list is parsed; showSelf retries the download while it is false.
	 */
	boolean iconDownloadSuccess = false;
	Context context;
	/**
	 * True from a tile tap until that folder's chain fails or finishes; taps in between only show
	 * a toast.
	 */
	boolean downloadingFolder = false;
	static final String folderPrefix = "pip_style_";
	static final String confString = "/conf.json";
	static final String folderName = "/pip_items/";
	/**
	 * Queue of file URLs still to fetch for the current folder, taken from the front one per
	 * finished download.
	 */
	ArrayList<String> urlList;
	/**
	 * The same list object becomes SimpleAdapter's data, so removing through the adapter shrinks
	 * this list too.
	 */
	ArrayList<GridEntity> gridItemList;
	SectionedGridRecyclerViewAdapter sectionedAdapter;
	/**
	 * Any listed item whose id contains one of these strings is left out of the grid.
	 */
	ArrayList<String> sdCardIdList = new ArrayList<>();
	public PipOnlineLib(Context context, ArrayList<String>sdCardList) {
		super(context);
		this.context = context;
		this.sdCardIdList = sdCardList;
		init();
	}
	PipOnlineImageLoadedListener pipOnlineImageListener;
	public void setPipOnlineListener(PipOnlineImageLoadedListener listener)
	{
		pipOnlineImageListener = listener;
	}

	@TargetApi(13)
	private void init() {
		inflate(getContext(), R.layout.layout_pip_online, this);
		progressBar = findViewById(R.id.progress_download);

		recyclerView = (RecyclerView) findViewById(R.id.grid_recyclerview);
		recyclerView.setHasFixedSize(true);
		mSpanCount = 3;
		mLayoutMgr = new GridLayoutManager(getContext(), mSpanCount, GridLayoutManager.VERTICAL, false);

		recyclerView.setLayoutManager(mLayoutMgr);
		recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(VERTICAL_ITEM_SPACE));
		iconListDownloader(baseUrl2+iconUrl);
		// The icon list handler does not use this queue; only tile taps and fileDownload do.
		urlList = new ArrayList<String>();
	}

	/**
	 * Downloads one URL into filesDir/pip_items/<folderId>/ and then either expands conf.json into
	 * more URLs or continues through urlList; the chain ends when the queue is empty.
	 */
	public void fileDownload(String fromUrl,final String folderId) {
		// Keeps the text after the last '/'; with no '/', lastIndexOf gives -1 and the whole
		// string is used.
		String filename = fromUrl.substring(fromUrl.lastIndexOf('/') + 1, fromUrl.length());
		File f = getFilePath(filename, context,folderId);

		// No request is made if there is no context or the folder could not be created.
		if (f != null && f.getParentFile().isDirectory()) {
			progressBar.setVisibility(View.VISIBLE);
			LIRestClient.downloadFile(fromUrl, null  , new FileAsyncHttpResponseHandler(f) {

				@Override
				public void onFailure(int arg0, Header[] arg1, Throwable arg2, File arg3) {
					downloadingFolder = false;
					progressBar.setVisibility(View.GONE);
					pipOnlineImageListener.onFilesDownloadFailure();
				}

				@Override
				public void onProgress(long i, final long j) {
				}

				@Override
				public void onSuccess(int arg0, Header[] arg1, File arg2) {
					// Only conf.json matches here; it names the three remaining files, queued
					// relative to the same style folder.
					if (arg2.getName().contains("json")) {
						String jsonPath = arg2.getAbsolutePath();
						PipEntity pipEntity = PipEntity.loadFromJson(jsonPath,false);
						if (pipEntity == null) {
							downloadingFolder = false;
							progressBar.setVisibility(View.GONE);
							pipOnlineImageListener.onFilesDownloadFailure();
							return;
						}

						urlList.add(baseUrl2+folderPrefix+folderId+"/"+pipEntity.maskUrl);
						urlList.add(baseUrl2+folderPrefix+folderId+"/"+pipEntity.shadeUrl);
						urlList.add(baseUrl2+folderPrefix+folderId+"/"+pipEntity.iconUrl);
					}
					// Each next file is requested from the previous one's success callback, so
					// files arrive one at a time in order: mask, shade, icon.
					if(urlList.size() > 0) {
						fileDownload(urlList.remove(0) ,folderId);
					}
					else {
						downloadingFolder = false;
						progressBar.setVisibility(View.GONE);
						Log.e(TAG, "arg2.getAbsolutePath:" + arg2.getAbsolutePath());
						File[]f = arg2.getParentFile().listFiles();
						// conf.json plus the three queued files make four; if two URLs share a
						// file name, one overwrites the other and the count falls short, which is
						// reported as failure.
						if(f == null || f.length!=4) {
							pipOnlineImageListener.onFilesDownloadFailure();
							return;
						}
						String jsonPath = arg2.getParentFile().getAbsolutePath() + confString;

						// Finds the tile by folder id rather than by tapped position, since
						// earlier removals shift positions.
						int index = -1;
						for(int i=0;i<gridItemList.size();i++) {
							if(gridItemList.get(i).id.compareTo(folderId)==0) {
								index = i;
								break;
							}
						}
						if(index >=0 && index < gridItemList.size()) {
							simpleAdapter.removeItem(index);
							updateSectionPositionForRemoval(index);
							// removeItem shrank gridItemList as well, so this passes the new item
							// count.
							updateSections(gridItemList.size());
						}

						if (pipOnlineImageListener != null) {
							pipOnlineImageListener.onImageLoaded(jsonPath);
						}
					}
				}
			});
		}
	}
	/**
	 * Shifts each section that starts after the removed item back by one. Example: sections at 0
	 * and 3, removing item 2 moves the second to 2; the one at 0 stays, since 0 < 0 is false.
	 */
	private void updateSectionPositionForRemoval(int position) {
		int len = sections.size();
		for (int i = 0; i < len; i++) {

			if (position < sections.get(i).firstPosition) {
				sections.get(i).firstPosition = sections.get(i).firstPosition - 1;
			}
		}
	}
	private void updateSections(int finalIndexOfGrid) {
		// Drop sections that became empty: those not before the next section or past the grid's end
		int i =0;
		// Restarts from the first section after each removal so newly adjacent pairs are
		// rechecked. Example: sections at 0 and 1 after removing item 0 both start at 0, so the
		// first is dropped; a last section at 5 in a five-item grid is dropped too.
		while (i < sections.size()) {
			Section s = sections.get(i);
			if(i<sections.size()-1) {
				Section x = sections.get(i+1);
				if(s.firstPosition>=x.firstPosition) {
					sections.remove(i);
					i=0;
					continue;
				}
			}
			else {
				if (s.firstPosition >= finalIndexOfGrid) {
					sections.remove(i);
					i=0;
					continue;
				}
			}
			i++;

	}

		Section[] dummy = new Section[sections.size()];
		sectionedAdapter.setSections(sections.toArray(dummy));
	}

	/**
	 * Callbacks to the host: the config path when a style is fully fetched, and failure notices
	 * for the list or a folder download.
	 */
	public interface PipOnlineImageLoadedListener {
		public void onImageLoaded(String jsonPath);
		public void onIconListDownloadFailure();
		public void onFilesDownloadFailure();
		public void onImageCancel();
	}

	/**
	 * Saves the list directly in filesDir/pip_items/, since the folder id is empty, then builds
	 * the grid from it.
	 */
	public void iconListDownloader(String fromUrl) {
		String filename = fromUrl.substring(fromUrl.lastIndexOf('/') + 1, fromUrl.length());
		File f = getFilePath(filename, context,"");
		if (f != null && f.getParentFile().isDirectory()) {
			progressBar.setVisibility(View.VISIBLE);

			LIRestClient.downloadFile(fromUrl, null  , new FileAsyncHttpResponseHandler(f) {

				@Override
				public void onFailure(int arg0, Header[] arg1, Throwable arg2, File arg3) {
					progressBar.setVisibility(View.GONE);
					iconDownloadSuccess = false;
					pipOnlineImageListener.onIconListDownloadFailure();
				}

				@Override
				public void onSuccess(int arg0, Header[] arg1, File arg2) {
					progressBar.setVisibility(View.GONE);
					try {
						// Scanner.next splits on whitespace, so each token, not each line, is
						// either a section marker or an item URL.
						Scanner s = new Scanner(arg2);
						int lineIndex = 0;
						gridItemList = new ArrayList<GridEntity>();
						while (s.hasNext()) {
							Log.e(TAG,"lineIndex"+lineIndex);
							String line = s.next();
							Log.e(TAG,"line "+line);
							// A section starts at lineIndex, the count of items kept so far, and
							// is named by the text after the last '_'.
							if(line.contains("section")) {
								Log.e(TAG,"section lineIndex"+lineIndex);
								String sectionName = line.substring(line.lastIndexOf('_')+1);
								sections.add(new Section(lineIndex,sectionName));
							}
							else {
								Log.e(TAG,"gridItemList lineIndex"+lineIndex);
								boolean addToList=true;
								String selectedItem = line.substring(ordinalIndexOf(line,'_',1)+1, ordinalIndexOf(line,'/',3));
								for(int i=0;i<sdCardIdList.size();i++) {
									// contains is a substring test, so an excluded id "1" also
									// excludes "12".
									if(selectedItem.contains(sdCardIdList.get(i))) {
										addToList = false;
									}
								}
 								if(addToList) {
									 gridItemList.add(new GridEntity(line, selectedItem));
									 // Counts only kept items so section positions match grid
									 // indices.
									 lineIndex++;
								 }
							}
						}
						s.close();

						simpleAdapter = new SimpleAdapter(getContext(), gridItemList);
						simpleAdapter.setGridItemListener(new PipOnlineGridSelectedListener());
						sectionedAdapter = new SectionedGridRecyclerViewAdapter(getContext(), R.layout.section, R.id.section_text, recyclerView, simpleAdapter);
						// Prunes sections left empty by exclusions before the adapter is attached.
						updateSections(gridItemList.size());
						//Apply this adapter to the RecyclerView
						recyclerView.setAdapter(sectionedAdapter);
						iconDownloadSuccess = true;
					} catch (FileNotFoundException e) {
						Log.e(TAG,e.toString());
						iconDownloadSuccess = false;
					}
				}

				@Override
				public void onProgress(long i, final long j) {

				}
			});

		}
	}

	/**
	 * Returns null when context is null or no directory resolves; otherwise a File that may not
	 * exist yet.
	 */
	public static File getFilePath(String filename,Context context,String folderId) {
		File file;
		if (context == null) file = null;
		else {
			File newfile = getDirectory(context,folderId);
			file = null;
			if (newfile != null) file = new File(newfile,filename);
		}
		return file;
	}
	public
	static File getDirectory(Context context,String folderId) {
		File newfile;
		if (context == null) newfile = null;
		else {
			newfile = null;
			File filesDir = context.getFilesDir();
			if (filesDir == null) {
				String s = getDataDir(context);
				if (s != null) {
					newfile = new File(s+folderName + folderId);
					newfile.mkdir();
				}
			}
			else {
				newfile = new File(filesDir.getAbsolutePath()+folderName + folderId);
				newfile.mkdir();
			}
		}
		return newfile;
	}
	/**
	 * Returns dataDir plus /files from the package info, or null if the lookup throws.
	 */
	public static String getDataDir(Context context) {
		String s = null;
		try {
			PackageInfo p = context.getPackageManager().
					getPackageInfo(context.getPackageName(), 0);
			s = p.applicationInfo.dataDir+"/files";
		}
		catch (Exception e) {
		}
		return s;
	}

	/**
	 * Same path as getDirectory but with no null checks or fallback.
	 */
	public static String getDirectoryName(Context context,String folderId) {
		File filesDir = context.getFilesDir();
		File newfile = new File(filesDir.getAbsolutePath()+folderName + folderId);
		newfile.mkdir();
		return newfile.getAbsolutePath();
	}

	/**
	 * Returns the index of the (n+1)th occurrence of c, or -1. Example: in "a_b_c" with '_' and n
	 * 1, the first match is at 1 and the loop moves to 3.
	 */
	public static int ordinalIndexOf(String str, char c, int n) {
		int pos = str.indexOf(c, 0);
		while (n-- > 0 && pos != -1)
			pos = str.indexOf(c, pos+1);
		return pos;
	}
	public void showSelf()
	{
		if (!iconDownloadSuccess)
			iconListDownloader(baseUrl2+iconUrl);
	}

	private class PipOnlineGridSelectedListener implements SimpleAdapter.PipOnlineGridSelectedListener
	{

		/**
		 * Only one folder chain may run at a time; fileDownload clears the flag on failure or
		 * completion.
		 */
		@Override public void onGridItemSelected(int position) {
			if (!downloadingFolder) {
				downloadingFolder = true;
				String selectedFolder = simpleAdapter.getItem(position).id;
				// Drops leftovers, seeds the queue with conf.json and takes it straight back as
				// the first download.
				urlList.clear();
				urlList.add(baseUrl2 + folderPrefix+selectedFolder + confString);
				Log.e(TAG, "folderId " + selectedFolder);
				fileDownload(urlList.remove(0), selectedFolder);
			}
			else {
				Toast.makeText(context, "Already downloading another file!", Toast.LENGTH_LONG).show();
			}
		}
	}
	/**
	 * Sorts in place, oldest modification time first; comparing explicitly avoids the overflow
	 * that subtracting longs and casting to int could cause.
	 */
	public static void sortFiles(File[] files){
		Arrays.sort(files, new Comparator<File>() {
			public int compare(File f1, File f2) {
				return (f1.lastModified()>f2.lastModified()) ? 1 : (f1.lastModified()<f2.lastModified()) ? -1 : 0;
			}
		});
	}

}
