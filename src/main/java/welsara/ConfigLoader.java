package welsara;

import com.google.common.base.Charsets;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import lombok.SneakyThrows;

/**
 * A YAML file of the plugin: loads it into sections and saves them back under the header.
 */
class ConfigLoader extends ResourceFileWriter {

    private final YamlProvider yaml = new YamlProvider(this);

    private ValueWrapper root = new ValueWrapper(new LinkedHashMap<>());

    private File file;

    public ConfigLoader(PluginHost owner) {
        super(owner);
    }

    public ResourceFileWriter load(File file) {
        // throwIfError raises whatever load recorded. So this form fails where load() alone only
        // stores the error.
        return this.withFile(file).load().throwIfError();
    }

    @Override
    public ResourceFileWriter withFolder(File folder) {
        this.setFolder(folder);
        return this;
    }

    @Override
    public ResourceFileWriter withStream(InputStream resourceStream) {
        Object values = this.yaml.get().load(new InputStreamReader(resourceStream, Charsets.UTF_8));
        // Anything that is not a mapping, null included, gives an empty root instead of a cast
        // failure.
        this.root = new ValueWrapper(values instanceof Map ? (Map<?, ?>) values : new LinkedHashMap<>());
        return this;
    }

    @Override
    public ResourceFileWriter reset() {
        this.root = new ValueWrapper(new LinkedHashMap<>());
        this.setError(null);
        return this;
    }

    @Override
    public ResourceFileWriter load() {
        // Resets first, so a missing or unreadable file leaves an empty root and only this load's
        // error.
        this.reset();

        try {
            // A missing file is not an error; the root just stays empty.
            if (this.file != null && this.file.isFile()) {
                InputStream is = new FileInputStream(this.file);

                try {
                    this.withStream(is);
                } finally {
                    is.close();
                }
            }
        } catch (Exception ex) {
            // Errors are stored, not thrown; load(File) is the form that raises them.
            this.setError(ex);
        }

        return this;
    }

    @Override
    public ResourceFileWriter withFile(File file) {
        this.file = file;
        return this;
    }

    @Override
    @SneakyThrows
    public ResourceFileWriter finish() {
        // Needs withFile first; with no file set this fails at once.
        File parent = this.file.getParentFile();
        // The result of mkdirs is not checked, so a folder that cannot be made shows up as a
        // failed write.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }

        // The whole root is dumped, so values set since loading are written as well.
        this.writeWithHeader(this.file, this.yaml.get().dump(this.root.value));
        return this;
    }

    @Override
    public File getFile() {
        return this.file;
    }

    @Override
    public Object getEntry(String key) {
        return this.root.getEntry(key);
    }

    @Override
    public void set(String key, Object value) {
        this.root.set(key, value);
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        return this.root.getKeys(deep);
    }

    @Override
    public ConfigSection getSection(String name) {
        return this.root.getSection(name);
    }
}
