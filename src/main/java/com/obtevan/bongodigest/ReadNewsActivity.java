package com.obtevan.bongodigest;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtevan.dal.News;

import java.net.URL;

/**
 * Shows one whole IPPMedia article, fetched off the UI thread through IppMediaNewsFactory.
 */
public class ReadNewsActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_read_news);
		new LoadNews().execute(getIntent().getCharSequenceExtra("newsUrl").toString());
	}

	/** Shows a field of the article as HTML text, or hides its view when the article has none. */
	private void showHtml(int viewId, String html) {
		TextView view = (TextView) findViewById(viewId);
		if (html != null && html.trim().length() > 0)
			view.setText(Html.fromHtml(html));
		else
			view.setVisibility(View.GONE);
	}

	class LoadNews extends AsyncTask<String, Void, News> {
		private Bitmap picture;

		protected News doInBackground(String... args) {
			News news = new IppMediaNewsFactory(ReadNewsActivity.this).getJsoupHtml(args[0]);
			try {
				// A saved picture is read from its file, any other from the site.
				String imageUrl = news.getImageUrl();
				if (imageUrl.startsWith("http://"))
					picture = BitmapFactory.decodeStream(new URL(imageUrl).openStream());
				else
					picture = BitmapFactory.decodeFile(imageUrl);
			} catch (Exception e) {
			}
			return news;
		}

		protected void onPostExecute(News news) {
			showHtml(R.id.news_title, news.getTitle());
			showHtml(R.id.news_date, news.getPublishDate());
			showHtml(R.id.news_author, news.getAuthor());
			showHtml(R.id.news_source, news.getNewsSource());
			if (picture != null)
				((ImageView) findViewById(R.id.news_picture)).setImageBitmap(picture);
			showHtml(R.id.news_caption, picture != null ? news.getImageCaption() : null);
			showHtml(R.id.news_body, news.getBody());
		}
	}
}
