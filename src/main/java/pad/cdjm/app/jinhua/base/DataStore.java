/*
 * Declares an empty class in the game's base package, with no members.
 */
package pad.cdjm.app.jinhua.base;

public class DataStore {
}
