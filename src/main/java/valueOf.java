/**
 * Public class in the default package with no members.
 */
public class valueOf {
}
