/*
 * Declares an operation type with no members of its own, so all its behaviour is inherited from
 * BaseOperation.
 */
package com.dalrevex.sdk_1000.operation;

public class DeleteFileOperation extends BaseOperation {
}
