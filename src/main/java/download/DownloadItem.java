/*
 * Plain mutable row holder, Serializable so it can be put into a Bundle or an Intent.
 */
package download;

/** One row of the Downloads tab: a downloads_new row joined with its content row. */
public final class DownloadItem implements java.io.Serializable {
    public String title;
    public String thumbPath;
    public String part;
    public long totalBytes;
    public long downloadedBytes;
    public int state;
    public String uri;
    public String videoId;
}
