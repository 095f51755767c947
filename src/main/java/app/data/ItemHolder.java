/*
 * Keeps the list of mediation configurations handed to its constructor; the context, options
 * bundle and AdSize arguments are accepted but not stored.
 */
package app.data;

import com.google.android.gms.ads.mediation.MediationConfiguration;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.RecentlyNonNull;

import java.util.List;

import ads.core.AdSize;

public class ItemHolder {
  private final List<MediationConfiguration> items;

  public ItemHolder(@RecentlyNonNull Context context,
                    @RecentlyNonNull List<MediationConfiguration> items,
                    @RecentlyNonNull Bundle options,
                    AdSize listener) {
    // Holds the caller's list reference itself, so later changes to that list show here.
    this.items = items;
  }
}
