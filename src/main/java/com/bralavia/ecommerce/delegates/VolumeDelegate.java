/*
 * Single-method callback that implementers receive when a volume value has changed.
 */
package com.bralavia.ecommerce.delegates;

public interface VolumeDelegate {
    void onChangedVolume();
}
