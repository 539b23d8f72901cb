/*
 * Scrapes the news site's Swahili front page with Jsoup into three headline lists (news, business,
 * sport), stores them through MyDatabase, and fetches full article pages on demand.
 * getIPPMediaLocalBundle and getNewsTitles read stored titles first and scrape the site only when
 * a category is empty. getJsoupHtml likewise reads a stored article and scrapes it again only when
 * the stored copy looks incomplete. Every public method opens a fresh MyDatabase on the context
 * and keeps it in the shared db field, so getJsoupHtml relies on its own assignment before it
 * calls UpdateNews.
 */
package com.obtevan.bongodigest;

import android.content.Context;
import android.os.Environment;

import com.obtevan.dal.MyDatabase;
import com.obtevan.dal.News;
import com.obtevan.dal.NewsBundle;
import com.obtevan.dal.NewsType;

import java.io.File;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

//Get News from IPP Media
public class IppMediaNewsFactory {
  /**
   * Base page that getJsoupHtml puts in front of the article link passed to it, with no separator
   * added.
   */
  String parentUrl = "http://www.ippmedia.com/frontend/index.php";
  private Context context;
  private MyDatabase db;
  /**
   * Length of the local pictures directory path plus three. getJsoupHtml treats any image URL no
   * longer than this as not yet saved locally and replaces it with a fresh remote one.
   */
  int picDirLength;

  public IppMediaNewsFactory(Context context) {
    this.context = context;

    File dirRoot = Environment.getExternalStorageDirectory();
    String picDir = dirRoot.getAbsolutePath() + "/Android/data/com.obtevan.bongodigest/files/Pictures/";
    picDirLength = picDir.length() + 3;
  }


  public NewsBundle getIPPMediaSwahiliNewsTitles() {
    NewsBundle newsBundle = new NewsBundle();
    try {
      Document doc = Jsoup.connect("http://www.ippmedia.com/frontend/index.php?m=54&lang=SW").get();

      Elements newsHeadlines = doc.select("#box1058 a");
      ArrayList<News> newsTitles = new ArrayList<News>();
      // Walks from the last anchor down to index 2, so the first two anchors are skipped and
      // titles end up in reverse page order; e.g. 5 anchors give indices 4, 3 and 2. With fewer
      // than 3 anchors nothing is added.
      for (int i = newsHeadlines.size() - 1; i >= 2; i--) {
        Element headline = newsHeadlines.get(i);
        newsTitles.add(new News(headline.attr("href"), headline.html(), NewsType.NEWS));
      }
      newsBundle.setNewsTitles(newsTitles);

      ArrayList<News> businessTitles = new ArrayList<News>();
      Elements businessHeadlines = doc.select("#box1061  a");
      for (int i = businessHeadlines.size() - 1; i >= 2; i--) {
        Element businessHeadline = businessHeadlines.get(i);
        // For the lowest kept index the title comes from the box's first h3 instead of the anchor
        // text. If the box has no h3, get(0) throws and the outer catch ends the whole scrape.
        if (i == 2)
          businessTitles.add(new News(businessHeadline.attr("href"), doc.select("#box1061  h3").get(0).html(), NewsType.BUSINESS));
        else
          businessTitles.add(new News(businessHeadline.attr("href"), businessHeadline.html(), NewsType.BUSINESS));
      }
      newsBundle.setBusinessTitles(businessTitles);

      ArrayList<News> sportsTitles = new ArrayList<News>();
      Elements sportsHeadlines = doc.select("#box1062 a");
      for (int i = sportsHeadlines.size() - 1; i >= 2; i--) {
        Element sportsHeadline = sportsHeadlines.get(i);
        if (i == 2)
          sportsTitles.add(new News(sportsHeadline.attr("href"), doc.select("#box1062 h3").get(0).html(), NewsType.SPORT));
        else
          sportsTitles.add(new News(sportsHeadline.attr("href"), sportsHeadline.html(), NewsType.SPORT));
      }
      newsBundle.setSportsTitles(sportsTitles);

      // Saving happens only after all three sections have parsed. Any earlier exception skips
      // every save and returns the bundle holding only the lists set before it.
      db = new MyDatabase(context);
      db.SaveNews(newsTitles);
      db.SaveNews(businessTitles);
      db.SaveNews(sportsTitles);
    } catch (Exception ex) {

    }
    return newsBundle;
  }


  public News getJsoupHtml(String newsUrl) {
    News news = null;
    if (newsUrl != null && newsUrl.trim().length() > 0) {
      db = new MyDatabase(context);
      // A stored article is reused unless it lacks a body, title or author, or its trimmed body is
      // no longer than its title; e.g. a 40-character title with an empty body forces a new fetch.
      news = db.getFullNews(newsUrl);

      //fetch full news again from the web in case page fails to load, the threshold is less than the length of the title
      if (news == null || news.getBody() == null || news.getTitle() == null || news.getBody().trim().length() <= news.getTitle().length() ||
              news.getAuthor() == null) {
        if (news == null) {
          news = new News();
          news.setUrl(newsUrl);
        }

        // If connecting fails, nothing is written back and the caller gets the stored or newly
        // created News unchanged.
        try {
          String url = parentUrl + newsUrl;
          Document doc = Jsoup.connect(url).get();

          // Each part is read in its own try block, so a missing element leaves that field as it
          // was and the remaining parts are still read.
          try {
            news.setImageCaption((doc.select(".cap").html()));
          } catch (Exception e) {
          }

          try {
            Element contentDiv = doc.select(".article_content").get(0);
            String body = contentDiv.html();
            int beginIndex = body.indexOf("<p>");  //to get rid of some html content from the beginning
            // When the content has no <p>, indexOf gives -1 and substring throws, so the stored
            // body stays as it was.
            body = body.substring(beginIndex);
            news.setBody(body);
          } catch (Exception e) {
          }


          try {
            news.setTitle(doc.select("h2").html());
          } catch (Exception e) {
          }

          try {
            // Date, author and source share one try block, so a missing date also leaves the
            // author and source unset.
            news.setPublishDate(doc.select(".publish_date").get(0).html());
            news.setAuthor(doc.select(".byline").get(0).html());
            news.setNewsSource(doc.select(".publication_name").get(0).html());
          } catch (Exception e) {
          }

          try {
            //Dont change the image url if it is already downloaded
            if (news.getImageUrl() == null || news.getImageUrl().length() <= picDirLength || news.getImageUrl().startsWith("http://www.ippmedia.com")) {
              String imageSrc = doc.select(".pic img").get(0).attr("src");

              if (imageSrc != null) {
                // Everything before the first slash is dropped, the site host is put in front and
                // spaces are encoded; e.g. ../img/a b.jpg becomes host + /img/a%20b.jpg. A src
                // with no slash makes substring throw, which clears the image URL below.
                int firstIndex = imageSrc.indexOf("/");
                imageSrc = imageSrc.substring(firstIndex);
                imageSrc = "http://www.ippmedia.com" + imageSrc;
                imageSrc = imageSrc.replace(" ", "%20");
              }
              news.setImageUrl(imageSrc);
            }
          } catch (Exception e) {
            // Any failure in this step clears the image URL, including one that was already
            // stored.
            news.setImageUrl(null);
          }

          db.UpdateNews(news);
        } catch (Exception ex) {
        }
      }
    }

    // Null for a null or blank URL; otherwise the stored, updated or partly filled News.
    return news;
  }


  public ArrayList<News> getNewsTitles(String type) {
    db = new MyDatabase(context);
    ArrayList<News> result = db.getNewsTitles(type);
    // An empty category triggers a full scrape of all three sections, so on an empty database
    // getIPPMediaLocalBundle can scrape up to three times. For a type other than the three names,
    // the stored result is returned as it came.
    if (result == null || result.size() <= 0) {
      NewsBundle nb = getIPPMediaSwahiliNewsTitles();
      if ("NEWS".equals(type.trim()))
        result = nb.getNewsTitles();
      else if ("BUSINESS".equals(type.trim()))
        result = nb.getBusinessTitles();
      else if ("SPORT".equals(type.trim()))
        result = nb.getSportsTitles();
    }
    return result;
  }


  public NewsBundle getIPPMediaLocalBundle() {
    NewsBundle result = new NewsBundle();
    result.setBusinessTitles(getNewsTitles(NewsType.BUSINESS.toString()));
    result.setNewsTitles(getNewsTitles(NewsType.NEWS.toString()));
    result.setSportsTitles(getNewsTitles(NewsType.SPORT.toString()));
    return result;
  }


  public void UpdateNewsImageUrl(String newsUrlId, String newImageUrl) {
    db = new MyDatabase(context);
    db.UpdateNewsImageUrl(newsUrlId, newImageUrl);
  }


  public NewsBundle getNewsForBodyDownload() {
    db = new MyDatabase(context);
    return db.getNewsForBodyDownload();
  }


  public boolean getNotificationEnabled() {
    db = new MyDatabase(context);
    return db.getNotificationEnabled();
  }


  public void UpdateNotification(String isEnabled) {
    db = new MyDatabase(context);
    db.UpdateNotification(isEnabled);
  }
}
