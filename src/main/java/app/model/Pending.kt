// Placeholder until the home screen lands.
package app.model

/** What the home screen shows beside the start commands; the home screen gives it its fields. */
class ItemInfo
