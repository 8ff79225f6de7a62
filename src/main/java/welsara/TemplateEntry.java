package welsara;

/**
 * One template as read: name, limits, durations and flags together.
 */
record TemplateEntry(String name, TemplateLimits limits, TemplateDurations durations, TemplateFlags flags) {
}
