/*
 * Empty response type that only adds the shared ResponseHeadData fields.
 */
package ellator.unity.user.data;

public class AddOrEditQuestionData extends ResponseHeadData {

}
