/*
 * Empty interface; DownloadSource keeps a field of this type but calls nothing on it.
 */
package valritia.resource;

public interface DownloadListener {
}
