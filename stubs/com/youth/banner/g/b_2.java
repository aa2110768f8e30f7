/*
 * Stand-in for the banner library's click listener (com.youth.banner), which no registry serves.
 */
package com.youth.banner.g;

public interface b_2 {
    void OnBannerClick(int position);
}
