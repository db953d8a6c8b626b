package unnamed

/** Gives the next element of a generated sequence, or null to end it. */
typealias NextValueFunction = () -> Any?

/** Gives the first element of a generated sequence, or null for an empty one. */
typealias SeedValueFunction = () -> Any?
