/*
 * Copies resources from the class path into files and writes text files that begin with a header.
 * Static helpers open a resource without URL caching, read its leading header lines, extract it
 * under a folder, and drop lines that start with a fixed prefix. Instance methods form a chained
 * builder whose loading and finishing steps are left to subclasses. close calls finish, so
 * try-with-resources completes the writer. A failure can be stored in error and rethrown later by
 * throwIfError.
 */
package welsara;

import com.google.common.base.Charsets;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

import lombok.NonNull;
import lombok.SneakyThrows;

/**
 * Base for writers that copy resources bundled with the plugin to files, prefixed with a header.
 */
abstract class ResourceFileWriter implements ConfigSection, Closeable {

    private static String[] strings;

    static {
        // The static block runs before any constructor, so strings[0] is already set when the
        // header field is initialised.
        initStrings();
    }

    /** store of the error exception */
    private Throwable error;

    /** file header */
    private String header = strings[0];

    /** write folder */
    private File folder;

    protected PluginHost owner;

    public ResourceFileWriter(PluginHost owner) {
        this.owner = owner;
    }

    // STATIC
    // -----------------------------------------------------------------------------------------------------------------

    public static InputStream getResourceStream(@NonNull String path) {
        try {
            // A path the class loader cannot find, or any IOException while opening it, yields
            // null, so callers must check for null.
            URL url = ResourceFileWriter.class.getClassLoader().getResource(path);

            if (url == null) {
                return null;

            } else {
                // open the resource without caching
                URLConnection connection = url.openConnection();
                // Caching is turned off, so each call opens its own connection rather than reusing
                // a cached one.
                connection.setUseCaches(false);
                return connection.getInputStream();
            }
        } catch (IOException ex) {
            return null;
        }
    }

    public static String readResourceHeader(@NonNull String path) {
        String lf = System.lineSeparator();

        try {
            InputStream is = getResourceStream(path);

            try {
                // A missing resource returns a fixed text instead of null.
                if (is == null) {
                    // resource not found
                    return strings[3];
                }

                // read the leading header lines
                BufferedReader br = new BufferedReader(new InputStreamReader(is));

                try {
                    String line;
                    StringBuilder sb = new StringBuilder();

                    // Reading stops at the first line without the prefix strings[4], or at end of
                    // stream, so only the leading block is kept. For example, two prefixed lines
                    // followed by a plain line yield those two lines, each ending in the system
                    // separator.
                    while ((line = br.readLine()) != null  && line.startsWith(strings[4])) {
                        sb.append(line).append(lf);
                    }

                    return sb.toString();

                } finally {
                    if (br != null) br.close();
                }
            } finally {
                // Both the reader and the raw stream are closed on every path, including the early
                // return for a missing resource.
                if (is != null) is.close();
            }
        } catch (IOException ex) {
            // On a read failure the trace is printed and strings[5] is returned, followed by a
            // line separator.
            ex.printStackTrace();
            return strings[5] + lf;
        }
    }

    /**
     * SneakyThrows lets the IOException below escape without being declared in the signature.
     */
    @SneakyThrows
    public static void extractResource(@NonNull File destination, @NonNull String filename, boolean overwrite) {
        if (destination == null) {
            throw new NullPointerException(strings[6]);

        } else if (filename == null) {
            throw new NullPointerException(strings[7]);
        }

        InputStream resourceIn;

        // A missing resource returns quietly without creating any file or directory.
        if ((resourceIn = getResourceStream(filename)) == null) {
            return;
        }

        try {
            OutputStream fileOut;
            File outFile = new File(destination, filename);

            int lastSlash = filename.lastIndexOf('/');
            // The parent is the part of filename before its last '/'. "lang/en.yml" gives
            // destination/lang, while a name without '/' gives an empty child, which is
            // destination itself.
            File parentDir = new File(destination, filename.substring(0, (lastSlash >= 0 ? lastSlash : 0)));
            // Directories are created before the overwrite check, so they are made even when the
            // copy is then skipped.
            if(!parentDir.exists() && !parentDir.mkdirs()) {
                throw new IOException(strings[8] + parentDir.getAbsolutePath());
            }

            // An existing file is left untouched unless overwrite is true.
            if (outFile.exists() && !overwrite) {
                return;
            }

            fileOut = new FileOutputStream(outFile);

            try {
                byte[] buffer = new byte[8 * 1024];
                int readlen;

                // The copy runs in 8 KiB chunks until read returns -1 at end of stream.
                while ((readlen = resourceIn.read(buffer)) > 0){
                    fileOut.write(buffer, 0, readlen);
                }
            } finally {
                if (fileOut != null) {
                    fileOut.close();
                }
            }
        } finally {
            // The resource stream is closed after every outcome, including the skip at the
            // overwrite check.
            resourceIn.close();
        }
    }

    public static String stripCommentLines(String body) {
        String lf = System.lineSeparator();
        StringBuilder sb = new StringBuilder();

        // The body is split on the pattern strings[12], and lines starting with strings[13] are
        // dropped. Each kept line ends with the system separator, so non-empty output always ends
        // in one.
        String[] dataLines = body.split(strings[12]);

        for (String line : dataLines) {
            if (!line.startsWith(strings[13])) {
                sb.append(line).append(lf);
            }
        }

        return sb.toString();
    }

    // METHODS
    // -----------------------------------------------------------------------------------------------------------------

    public abstract ResourceFileWriter withFolder(File folder);

    public abstract ResourceFileWriter withStream(InputStream resourceStream);

    public abstract ResourceFileWriter reset();

    public abstract ResourceFileWriter load();

    public abstract ResourceFileWriter withFile(File file);

    /**
     * It returns this so the call can be chained with the other builder methods.
     */
    public ResourceFileWriter withHeader(String header) {
        this.header = header;
        return this;
    }

    public abstract ResourceFileWriter finish();

    public abstract File getFile();

    @Override
    public void close() {
        // Closing delegates to finish, so a try-with-resources block finishes the writer on exit.
        this.finish();
    }

    public void writeWithHeader(File file, String text) throws IOException {

        // The file is created or overwritten and encoded as UTF-8 whatever the platform charset
        // is.
        OutputStreamWriter ow = new OutputStreamWriter(new FileOutputStream(file), Charsets.UTF_8);

        try {
            // The header is written unchanged; only the text has its comment lines removed.
            ow.write(this.getHeader() + stripCommentLines(text));
            ow.flush();

        } finally {
            if (ow != null) {
                ow.close();
            }
        }

    }

    public File getFolder() {
        return folder;
    }

    public void setFolder(File folder) {
        this.folder = folder;
    }

    public Throwable getError() {
        return error;
    }

    public void setError(Throwable error) {
        this.error = error;
    }

    public String getHeader() {
        return header;
    }

    /**
     * A stored error is wrapped in a RuntimeException; otherwise this is returned for chaining.
     */
    public ResourceFileWriter throwIfError() {
        if (this.error != null) {
            throw new RuntimeException(this.error);
        }

        return this;
    }

    @Override
    public boolean contains(String key) {
        // Both lookups reduce to whether getEntry finds a non-null value for the key.
        return this.getEntry(key) != null;
    }

    @Override
    public boolean hasEntryByName(String key) {
        return this.getEntry(key) != null;
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", -2133097717),
                StringDecoder.decode("", -848532867),
                StringDecoder.decode("", -358655078),
                StringDecoder.decode("", -1109305715),
                StringDecoder.decode("", -2062007162),
                StringDecoder.decode("", -532155394),
                StringDecoder.decode("", 329937804),
                StringDecoder.decode("", -1324192820),
                StringDecoder.decode("", -1379479235),
                StringDecoder.decode("", -85583533),
                StringDecoder.decode("", -1226844585),
                StringDecoder.decode("", -1204087065),
                StringDecoder.decode("", 2063061041),
                StringDecoder.decode("", -1659326134)};
    }
}
