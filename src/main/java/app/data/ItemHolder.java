package app.data;

import a5.j_2;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.RecentlyNonNull;

import java.util.List;

import r4.e_2;

public class ItemHolder {
  private final List<j_2> items;

  public ItemHolder(@RecentlyNonNull Context context,
                    @RecentlyNonNull List<j_2> items,
                    @RecentlyNonNull Bundle options,
                    e_2 listener) {
    // Holds the caller's list itself, so later changes to it are seen here.
    this.items = items;
  }
}
