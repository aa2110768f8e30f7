/*
 * Stand-in for the banner library's click listener (com.youth.banner) as of 1.x, which no registry
 * serves.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
