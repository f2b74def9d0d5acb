/*
 * Declares a game table type that adds nothing to GameTable.
 */
package pad.cdjm.app.jinhua.game;

public class OnlineGameTable extends GameTable
{
}
