/*
 * Orders grid child layout entries by a delegate comparator and, only when that reports a tie, by
 * a score computed from each entry's cell position and span against the grid's column and row
 * counts and a reference layout's span.
 */
package com.zalrara.controlcenter.custom.gridPositionLayout;

import androidx.compose.animation.v0_2;

import com.android.billingclient.api.b0_2;

import comparison.Comparisons;

import java.util.Comparator;

public final class GridItemComparator implements Comparator {
  public final v0_2 delegate;
  
  public final b0_2 scorer;
  
  public final int columnCount;
  
  public final int rowCount;
  
  public final ChildLayoutInfo layout;
  
  public GridItemComparator(v0_2 delegate, b0_2 scorer, int columnCount, int rowCount, ChildLayoutInfo layout) {
    this.delegate = delegate;
    this.scorer = scorer;
    this.columnCount = columnCount;
    this.rowCount = rowCount;
    this.layout = layout;
  }
  
  @Override
  public final int compare(Object first, Object second) {
    int result = this.delegate.compare(first, second);
    if (result != 0)
      return result; 
    // Entries reach this cast only on a tie, so arguments that are not ChildLayoutInfo fail with
    // ClassCastException just in that case.
    ChildLayoutInfo firstInfo = (ChildLayoutInfo) first;
    this.scorer.getClass();
    // Scores are negated so higher scores sort first: scores 5 and 2 become -5 and -2, placing the
    // entry scored 5 ahead.
    Integer integer = Integer.valueOf(-b0_2.a(firstInfo.column, firstInfo.row, firstInfo.columnSpan, firstInfo.rowSpan, this.columnCount, this.rowCount, this.layout.columnSpan, this.layout.rowSpan));
    ChildLayoutInfo secondInfo = (ChildLayoutInfo) second;
    this.scorer.getClass();
    return Comparisons.compareValues(integer, -b0_2.a(secondInfo.column, secondInfo.row, secondInfo.columnSpan, secondInfo.rowSpan, this.columnCount, this.rowCount, this.layout.columnSpan, this.layout.rowSpan));
  }
}
