// Stands for the outstream ad SDK's ad request settings (not served here).
package tv.melsadex.sdk

class AdRequestSettings
