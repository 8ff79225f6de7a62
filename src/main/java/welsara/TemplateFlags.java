package welsara;

/**
 * Whether the template is enabled.
 */
record TemplateFlags(boolean enabled) {
}
