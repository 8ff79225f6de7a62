package welsara;

import java.util.Comparator;

/** Orders staff groups so those whose settings are enabled are matched first. */
final class GroupComparator implements Comparator<GroupEntry> {
   @Override
   public int compare(GroupEntry a, GroupEntry b) {
      // b is compared before a, so enabled groups sort first, and equal groups keep their order in
      // a stable sort.
      return Boolean.compare(isEnabled(b), isEnabled(a));
   }

   private static boolean isEnabled(GroupEntry group) {
      // Null settings count as disabled.
      return group.getSettings() != null && group.getSettings().isEnabled();
   }
}
