/*
 * Represents a ValueWrapper for SnakeYAML by passing its value field to the given YamlRepresenter;
 * data of any other type fails the cast.
 */
package welsara;

import org.yaml.snakeyaml.nodes.Node;
import org.yaml.snakeyaml.representer.Represent;

class DataRepresenter implements Represent {
   protected final YamlRepresenter representer;

   public Node representData(Object data) {
      return this.representer.represent(((ValueWrapper)data).value);
   }

   DataRepresenter(YamlRepresenter representer) {
      this.representer = representer;
   }
}
