/*
 * Type with no members, held by MusicPlayer as an optional tag.
 */
package valritia.yk.audio;

public interface Tag {
}
