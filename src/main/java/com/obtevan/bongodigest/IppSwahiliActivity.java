/*
 * Shows the three headline lists in one activity, loads them from the local store on a background
 * task, and rebuilds them whenever a download or refresh service broadcasts progress.
 * LoadNewsTitles reads the bundle through IppMediaNewsFactory and hands it to fillNewsTitles,
 * which inflates one row per headline. Tapping a row opens ReadNewsActivity with that headline's
 * link. Each row with an image URL starts an ImageDownloader, which decodes the picture from the
 * web or from a saved file. Downloaded pictures are written to external storage and their local
 * path is recorded, so later loads read the file instead. Every trigger checks the shared
 * isLoadingTitles flag, so a new load is not started over one already running.
 */
package com.obtevan.bongodigest;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtevan.dal.News;
import com.obtevan.dal.NewsBundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class IppSwahiliActivity extends ActionBarActivity {
  /**
   * Set in LoadNewsTitles.onPreExecute and cleared once the rows are filled; every start of
   * LoadNewsTitles checks it first.
   */
  private boolean isLoadingTitles = false;
  private boolean titlesFlag = false;//Set once titles have been fetched
  private ProgressDialog pDialog;
  private ProgressDialog pDialogFirstUse;
  private LinearLayout newsLayout;
  private LinearLayout sportsLayout;
  private LinearLayout businessLayout;
  /**
   * Written by LoadNewsTitles on its background thread and read on the UI thread in onPostExecute;
   * a failed load keeps the previous bundle.
   */
  private NewsBundle ippBundle;
  /**
   * Refresh menu item whose action view is replaced by the spinning icon until completeRefresh
   * restores it.
   */
  private MenuItem refreshItem;
  /**
   * The animation and icon are created on the first refresh and reused by later ones.
   */
  private Animation rotation;
  private ImageView iv;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ipp_swahili);

    newsLayout = (LinearLayout) findViewById(R.id.items_container);
    sportsLayout = (LinearLayout) findViewById(R.id.items_container2);
    businessLayout = (LinearLayout) findViewById(R.id.items_container3);

    // isLoadingTitles is still false on a fresh instance, so the first load starts here.
    if (!isLoadingTitles)
      new LoadNewsTitles().execute();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onResume() {
    // Registered here and removed in onPause, so these broadcasts reach the activity only while it
    // is in the foreground. The receiver may also remove itself earlier; the unregister call in
    // onPause then throws, and the exception is ignored.
    registerReceiver(newsDownloadedReceiver, new IntentFilter("com.obtevan.bongodigest.TITLES"));
    super.onResume();
  }

  @Override
  protected void onPause() {
    removeNewsDownloadReceiver();
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    // Because the refresh receiver is not removed on pause, a completion broadcast that arrives
    // while paused still reloads the lists and stops the spinner. It is removed here if no
    // broadcast ever arrived.
    removeRefreshDownloadReceiver();
    super.onDestroy();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.ipp_swahili, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean result = true;

    switch (item.getItemId()) {
      case R.id.action_refresh:
        // Registered on every tap. It is removed when the completion code arrives, or at destroy.
        registerReceiver(refreshNewsReceiver, new IntentFilter("com.obtevan.bongodigest.RefreshDone"));
        refreshItem = item; //Save the item so that when reset will be able to get the same
        refresh();
        // The receiver and spinner are set up before the service starts, so a completion broadcast
        // sent right away is still caught.
        startService(new Intent(this, RefreshNewsService.class));
        break;
      default:
        result = super.onOptionsItemSelected(item);
    }
    return result;
  }

  private BroadcastReceiver newsDownloadedReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      Bundle bundle = intent.getExtras();
      if (bundle != null) {
        int resultCode = bundle.getInt("result");
        // Result -1 marks the titles as ready (ShowLoaderMessege waits on titlesFlag) and reloads.
        // The image result stops listening until the next onResume and reloads once more. Each
        // reload is skipped while another is running.
        if (resultCode == -1) {
          titlesFlag = true;
          if (!isLoadingTitles)
            new LoadNewsTitles().execute();
        } else if (resultCode == DownloadNewsService.RESULT_NEWS_IMAGE) {
          removeNewsDownloadReceiver();
          if (!isLoadingTitles)
            new LoadNewsTitles().execute();
        }
      }
    }
  };

  private BroadcastReceiver refreshNewsReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      Bundle bundle = intent.getExtras();
      if (bundle != null) {
        int resultCode = bundle.getInt("result");
        if (resultCode == -1) {
          if (!isLoadingTitles)
            new LoadNewsTitles().execute();
        } else if (resultCode == RefreshNewsService.RESULT_REFRESH_DONE) {
          removeRefreshDownloadReceiver();
          if (!isLoadingTitles)
            new LoadNewsTitles().execute();
          completeRefresh();
        }
      }
    }
  };

  /**
   * Both remove helpers swallow the IllegalArgumentException that unregisterReceiver throws for a
   * receiver that is not registered, so they can be called more than once.
   */
  private void removeNewsDownloadReceiver() {
    try {
      unregisterReceiver(newsDownloadedReceiver);
    } catch (IllegalArgumentException e) {
      //Receiver was already unregistered
    }
  }


  private void removeRefreshDownloadReceiver() {
    try {
      unregisterReceiver(refreshNewsReceiver);
    } catch (IllegalArgumentException e) {
      //Receiver was already unregistered
    }
  }


  /**
   * Replaces the refresh item's action view with an endlessly rotating icon inflated with no
   * parent. refreshItem must be set first, as onOptionsItemSelected does.
   */
  @SuppressLint("InflateParams")
  public void refresh() {
    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    if (iv == null)
      iv = (ImageView) inflater.inflate(R.layout.action_refresh_icon_layout, null);
    if (rotation == null) {
      rotation = AnimationUtils.loadAnimation(this, R.animator.refresh_animation);
      rotation.setRepeatCount(Animation.INFINITE);
    }

    iv.startAnimation(rotation);
    MenuItemCompat.setActionView(refreshItem, iv);
  }


  /**
   * Stops the rotation and restores the item's default view. Does nothing if refresh has never run
   * or the view was already cleared.
   */
  public void completeRefresh() {
    if (refreshItem != null) {
      View temp = MenuItemCompat.getActionView(refreshItem);
      if (temp != null) {
        temp.clearAnimation();
        MenuItemCompat.setActionView(refreshItem, null);
      }
    }
  }


  private void fillNewsTitles(NewsBundle newsBundle) {

    //Convert dimensions to pixels
    final float scale = this.getResources().getDisplayMetrics().density;
    // 150 dp converted to pixels and rounded to the nearest; e.g. density 2.0 gives 300.5, which
    // is cast to 300.
    int pixels = (int) (150 * scale + 0.5f);

    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
    );

    // Margins are raw pixels, not scaled by density. The same params object is shared by every row
    // in all three sections.
    params.setMargins(5, 10, 5, 10);

    // Clearing first lets repeated loads rebuild the lists instead of appending duplicate rows.
    newsLayout.removeAllViews();
    for (News news : newsBundle.getNewsTitles()) {
      View vg = View.inflate(IppSwahiliActivity.this, R.layout.news_custom_row, null);

			/*Get hidden Url Textview*/
      TextView txtHabariUrl = (TextView) vg.findViewById(R.id.textView_Url);
      // The hidden view carries the link so the click listener can read it from whichever row was
      // tapped.
      txtHabariUrl.setText(news.getUrl());

			/*Set Text*/
      TextView txtHabari = (TextView) vg.findViewById(R.id.textViewA);
      txtHabari.setText(news.getTitle());
      txtHabari.setWidth(pixels);
      txtHabari.setLayoutParams(params);

      // Only rows with a non-blank image URL get a downloader; the others show text alone.
      if (news.getImageUrl() != null && news.getImageUrl().trim().length() > 0)
        new ImageDownloader(txtHabari).execute(news.getImageUrl(), news.getUrl());

      vg.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          TextView TxtUrl = (TextView) v.findViewById(R.id.textView_Url);
          Intent intent = new Intent(IppSwahiliActivity.this, ReadNewsActivity.class);
          // getText returns a CharSequence, so the extra is stored as a CharSequence.
          intent.putExtra("newsUrl", TxtUrl.getText());
          startActivity(intent);
        }
      });
      newsLayout.addView(vg);
    }


    //Sports Layout
    sportsLayout.removeAllViews();
    // Sports and business rows are built the same way as the news rows above.
    for (News news : newsBundle.getSportsTitles()) {
      View vg = View.inflate(IppSwahiliActivity.this, R.layout.news_custom_row, null);
			/*Get hidden Url Textview*/
      TextView txtMichezoUrl = (TextView) vg.findViewById(R.id.textView_Url);
      txtMichezoUrl.setText(news.getUrl());

			/*Set Text*/
      TextView txtV = (TextView) vg.findViewById(R.id.textViewA);
      txtV.setText(news.getTitle());
      txtV.setWidth(pixels);
      txtV.setLayoutParams(params);

      if (news.getImageUrl() != null && news.getImageUrl().trim().length() > 0)
        new ImageDownloader(txtV).execute(news.getImageUrl(), news.getUrl());

      vg.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          TextView TxtUrl = (TextView) v.findViewById(R.id.textView_Url);
          Intent intent = new Intent(IppSwahiliActivity.this, ReadNewsActivity.class);
          intent.putExtra("newsUrl", TxtUrl.getText());
          startActivity(intent);
        }
      });
      sportsLayout.addView(vg);
    }


    //Business Layout
    businessLayout.removeAllViews();
    for (News news : newsBundle.getBusinessTitles()) {
      View vg = View.inflate(IppSwahiliActivity.this, R.layout.news_custom_row, null);
			/*Get hidden Url Textview*/
      TextView txtNewsUrl = (TextView) vg.findViewById(R.id.textView_Url);
      txtNewsUrl.setText(news.getUrl());

			/*Set Text*/
      TextView txtBiashara = (TextView) vg.findViewById(R.id.textViewA);
      txtBiashara.setText(news.getTitle());
      txtBiashara.setWidth(pixels);
      txtBiashara.setLayoutParams(params);

      if (news.getImageUrl() != null && news.getImageUrl().trim().length() > 0)
        new ImageDownloader(txtBiashara).execute(news.getImageUrl(), news.getUrl());

      vg.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          TextView TxtUrl = (TextView) v.findViewById(R.id.textView_Url);
          Intent intent = new Intent(IppSwahiliActivity.this, ReadNewsActivity.class);
          intent.putExtra("newsUrl", TxtUrl.getText());
          startActivity(intent);
        }
      });
      businessLayout.addView(vg);
    }
  }


  //check if external storage is used
  public boolean isExternalStorageWritable() {
    String state = Environment.getExternalStorageState();
    // Writable only when storage is fully mounted; the readable check below also accepts a
    // read-only mount.
    if (Environment.MEDIA_MOUNTED.equals(state)) {
      return true;
    }
    return false;
  }

  //Check if external storage is readable
  public boolean isExternalStorageReadable() {
    String state = Environment.getExternalStorageState();
    if (Environment.MEDIA_MOUNTED.equals(state) ||
            Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
      return true;
    }
    return false;
  }


  /**
   * Runs on the download thread. The file name is the last URL segment, so images sharing a name
   * share one file. An existing file is not rewritten, but the database is still pointed at it.
   * A picture that could not be decoded is not saved.
   */
  private void saveImageToSD(String url, Bitmap icon, String newsUrlId) {
    String newImageUrl;

    // With no slash, lastIndexOf gives -1 and the whole URL becomes the file name.
    int beginIndex = url.lastIndexOf("/") + 1;
    String fileName = url.substring(beginIndex);

    if (icon != null && isExternalStorageWritable()) {
      File dirRoot = Environment.getExternalStorageDirectory();
      File d = new File(dirRoot.getAbsolutePath() + "/Android/data/com.obtevan.bongodigest/files/Pictures/");
      // mkdirs returns false when the directory already exists, so isDirectory accepts that case.
      if (d.mkdirs() || d.isDirectory()) {
        File f = new File(d, fileName);
        if (!f.exists()) {
          try (FileOutputStream out = new FileOutputStream(f)) {
            // The picture is re-encoded as JPEG at quality 90 whatever its original format, and
            // saved under its original name.
            icon.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();

            // The database is pointed at the file only after a successful write. If writing
            // throws, the stored URL stays remote and the next load downloads the picture again.
            newImageUrl = d.getAbsolutePath() + "/" + fileName;
            IppMediaNewsFactory ippFactory = new IppMediaNewsFactory(this);
            ippFactory.UpdateNewsImageUrl(newsUrlId, newImageUrl);
          } catch (Exception e) {
          }
        } else {
          newImageUrl = d.getAbsolutePath() + "/" + fileName;
          IppMediaNewsFactory ippFactory = new IppMediaNewsFactory(this);
          ippFactory.UpdateNewsImageUrl(newsUrlId, newImageUrl);
        }
      }
    }
  }


  class ImageDownloader extends AsyncTask<String, Void, Bitmap> {
    TextView titleView;

    public ImageDownloader(TextView titleView) {
      this.titleView = titleView;
    }

    protected Bitmap doInBackground(String... args) {
      // The args are the image URL and then the headline's link, which identifies the stored
      // record to update.
      final String url = args[0];
      final String newsUrlId = args[1];
      Bitmap mIcon = null;
      try {
        //Means image is not in local storage, so download it
        if (url.startsWith("http://www.ippmedia.com")) {
          InputStream in = new URL(url).openStream();
          try {
            // If decoding runs out of memory, the retry decodes with inSampleSize 4, a quarter of
            // each dimension; e.g. 2000x1600 becomes 500x400.
            mIcon = BitmapFactory.decodeStream(in);
          } catch (OutOfMemoryError er) {
            try {
              BitmapFactory.Options options = new BitmapFactory.Options();
              options.inSampleSize = 4;
              // The first attempt consumed the stream, so the picture is fetched again.
              in.close();
              in = new URL(url).openStream();
              mIcon = BitmapFactory.decodeStream(in, null, options);
            } catch (Exception e) {
            }
          }
          in.close();
          // Called even when decoding produced nothing; saveImageToSD then writes nothing.
          saveImageToSD(url, mIcon, newsUrlId);
        } else { //Means image is in local storage, so get it from there
          try {
            // A stored path is decoded from the file, with the same reduced-size retry on
            // OutOfMemoryError.
            mIcon = BitmapFactory.decodeFile(url);
          } catch (OutOfMemoryError er) {
            try {
              BitmapFactory.Options options = new BitmapFactory.Options();
              options.inSampleSize = 4;
              mIcon = BitmapFactory.decodeFile(url, options);
            } catch (Exception e) {
            }
          }
        }
      } catch (Exception e) {
        // Any exception, such as a failed connection, falls back to the bundled placeholder icon,
        // which is never saved.
        try {
          mIcon = BitmapFactory.decodeResource(IppSwahiliActivity.this.getResources(), R.drawable.news_icon);
        } catch (Exception exc) {
        }
      }
      // A picture that could not be decoded shows the placeholder icon too.
      if (mIcon == null)
        mIcon = BitmapFactory.decodeResource(IppSwahiliActivity.this.getResources(), R.drawable.news_icon);
      return mIcon;
    }

    protected void onPostExecute(Bitmap result) {
      //Convert image dimensions to pixels
      final float scale = getResources().getDisplayMetrics().density;
      // The icon is drawn at 140 by 100 dp above the title and stretched to those bounds whatever
      // its shape; e.g. density 1.5 gives 210 by 150 pixels and 8 pixels of padding.
      int iconWidth = (int) (140 * scale + 0.5f);
      int iconHeight = (int) (100 * scale + 0.5f);
      int paddingBottom = (int) (5 * scale + 0.5f);

      Drawable d = new BitmapDrawable(getResources(), result);
      d.setBounds(0, 0, iconWidth, iconHeight);

      titleView.setCompoundDrawables(null, d, null, null);
      titleView.setCompoundDrawablePadding(paddingBottom);
    }
  }


  class LoadNewsTitles extends AsyncTask<String, String, String> {
    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      // The modal, non-cancelable dialog stays until onPostExecute or onCancelled dismisses it.
      isLoadingTitles = true;
      pDialog = new ProgressDialog(IppSwahiliActivity.this);
      pDialog.setMessage(Html.fromHtml("Loading News..."));
      pDialog.setIndeterminate(false);
      pDialog.setCancelable(false);
      pDialog.show();
    }

    protected String doInBackground(String... args) {
      try {
        IppMediaNewsFactory ippNews = new IppMediaNewsFactory(IppSwahiliActivity.this);
        // Reading the bundle may scrape the site for empty categories, so it must stay off the UI
        // thread.
        ippBundle = ippNews.getIPPMediaLocalBundle();
      } catch (Exception ex) {
      }
      return null;
    }

    protected void onPostExecute(String result) {
      pDialog.dismiss();
      pDialog = null;

      // onPostExecute already runs on the UI thread, so the runnable executes at once. The flag is
      // cleared only after the rows are rebuilt.
      runOnUiThread(new Runnable() {
        public void run() {
          // After a first load that failed there is no bundle, and the lists stay empty.
          if (ippBundle != null)
            fillNewsTitles(ippBundle);
          isLoadingTitles = false;
        }
      });
    }


    @Override
    protected void onCancelled() {
      pDialog.dismiss();
      pDialog = null;
      super.onCancelled();
    }
  }


  /**
   * Shows a cancelable first-use dialog and keeps its background thread looping until titlesFlag
   * is set, which only newsDownloadedReceiver does, on result -1. The dialog is then dismissed.
   */
  class ShowLoaderMessege extends AsyncTask<String, String, String> {
    Handler handler = new Handler();

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      pDialogFirstUse = new ProgressDialog(IppSwahiliActivity.this);
      pDialogFirstUse.setMessage(Html.fromHtml("<b>Preparing for first time use</b><br/> Please be patient.."));
      pDialogFirstUse.setIndeterminate(false);
      pDialogFirstUse.setCancelable(true);
      pDialogFirstUse.show();
    }

    protected String doInBackground(String... args) {
      try {
        Runnable sleeperRunnnable = new Runnable() {

          @Override
          public void run() {
          }
        };
        while (titlesFlag == false) {
          handler.postDelayed(sleeperRunnnable, 1000);
        }
      } catch (Exception ex) {
      }
      return null;
    }

    protected void onPostExecute(String result) {
      if (pDialogFirstUse != null) {
        pDialogFirstUse.dismiss();
      }

      runOnUiThread(new Runnable() {
        public void run() {
        }
      });
    }
  }
}
