package welsara;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class PriorityComparator implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      PriorityEntry firstEntry = (PriorityEntry) first;
      Comparable firstRank = Integer.valueOf(PriorityUtils.rank(firstEntry.getNode().getWeight()));
      PriorityEntry secondEntry = (PriorityEntry) second;
      return ComparisonsKt.compareValues(firstRank, Integer.valueOf(PriorityUtils.rank(secondEntry.getNode().getWeight())));
   }
}
