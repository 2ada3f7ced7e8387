/*
 * Adds no fields, so Gson fills only the inherited status fields.
 */
package app.network.model;

public final class EmptyResponse extends BaseResponse {
}
