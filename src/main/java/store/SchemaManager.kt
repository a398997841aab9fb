/*
 * Carries no state or behaviour; EventStore only keeps a reference to it.
 */
package store

class SchemaManager
