// Test-only: Robolectric 4.18.1's ShadowWallpaperManager names this class, which SDK 35 lacks, so
// WallpaperManager.getInstance fails without it. Nothing uses it.
package android.app.wallpaper;

/**
 * Left empty: only the class name has to resolve.
 */
public final class WallpaperDescription {}
