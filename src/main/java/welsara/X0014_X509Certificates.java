/*
 * PKWare zip extra-field header with header ID 20 (0x0014), adding nothing beyond the inherited
 * behaviour.
 */
package welsara;

import org.apache.commons.compress.archivers.zip.PKWareExtraHeader;
import org.apache.commons.compress.archivers.zip.ZipShort;

class X0014_X509Certificates extends PKWareExtraHeader {
    public X0014_X509Certificates() {
        super(new ZipShort(20));
    }
}
