package android.app.wallpaper;

/**
 * Host gap, test side only: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class in
 * its method signatures, so WallpaperManager can't load on the SDK 35 android-all jar without it.
 */
public final class WallpaperDescription {
}
