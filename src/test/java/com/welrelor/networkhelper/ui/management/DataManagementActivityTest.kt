/*
 * Drives DataManagementActivity's add form and cell list through Compose against the app's
 * AppDatabase. Every field and button is reached by scrolling the screen's scrollable node to it.
 * managedCellDao is read directly to confirm what the screen stored and deleted.
 */
package com.welrelor.networkhelper.ui.management

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import com.welrelor.networkhelper.db.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataManagementActivityTest {
    @get:Rule val rule = createAndroidComposeRule<DataManagementActivity>()

    /**
     * Waits up to 10 s until exactly [count] nodes contain [text]; a count of 0 waits for the text
     * to disappear.
     */
    private fun waitForText(text: String, count: Int) = rule.waitUntil(10_000) {
        rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().size == count
    }

    /** The node with [text] after the screen's list is scrolled to it. */
    private fun node(text: String) = rule.onNode(hasScrollAction()).performScrollToNode(hasText(text)).let { rule.onNodeWithText(text) }

    @Test
    fun aCellIsRefusedThenAddedListedAndDeletedThroughTheScreen() {
        // Name is left empty on purpose for the first Add.
        node("Cell ID").performTextInput("98765432")
        node("PCI").performTextInput("77")
        node("Add").performClick()
        // ManagedCell.validate refuses a cell without a name with its reason
        waitForText("请输入基站名称", 1)
        node("Name").performTextInput("Mgmt-1")
        node("Add").performClick()
        // the search keeps cells that other tests stored out of the list
        node("Search").performTextInput("Mgmt-1")
        // node throws until the listed row exists, so runCatching turns it into a poll.
        rule.waitUntil(10_000) { runCatching { node("LTE 98765432 Mgmt-1") }.isSuccess }
        val dao = AppDatabase.get(rule.activity).managedCellDao()
        // The cell was stored as LTE with the PCI of 77 that was typed in.
        assertEquals(77, runBlocking { dao.find("LTE", "98765432") }?.pci)
        // The search leaves a single listed row, so this Delete belongs to that cell.
        node("Delete").performClick()
        waitForText("LTE 98765432 Mgmt-1", 0)
        assertNull(runBlocking { dao.find("LTE", "98765432") })
    }
}
