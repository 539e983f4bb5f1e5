/* Stand-in for the SDK's ReferKeywordEvent, posted on EventBus with the install referrer's keyword. */
package core.base.event.model;

public class ReferKeywordEvent {
    public final String keyword;

    public ReferKeywordEvent(String keyword) {
        this.keyword = keyword;
    }
}
