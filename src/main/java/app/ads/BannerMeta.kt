package app.ads

/** What a loaded banner of an inline slot reports about itself. */
class BannerMeta
