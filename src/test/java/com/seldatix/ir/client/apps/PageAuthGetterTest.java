/*
 * Checks the answer letter that PageAuthGetter.getPageAuth gives for a console page and a Member
 * read back through AuthorityDB. The super account made by AccountUtil gets W on both pages tried.
 * A member pushed with empty authority objects gets W only on MainReport.jsp and N elsewhere,
 * including an unknown page.
 */
package com.seldatix.ir.client.apps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.seldatix.ir.common.database.entity.CollectionAuthoritySet;
import com.seldatix.ir.common.database.entity.Member;
import com.seldatix.ir.common.database.entity.PageAccessAuthority;
import com.seldatix.ir.common.database.handler.AuthorityDB;
import com.seldatix.ir.util.rdbms.ConnectionFactory;
import com.seldatix.ir.test.Mains;

import java.sql.Connection;

import org.junit.jupiter.api.Test;

public class PageAuthGetterTest {
	@Test
	public void theSuperAccountWritesEveryPage() throws Exception {
		// IR_MEMBER is emptied so that AccountUtil type 1 creates super afresh.
		AccountUtilTest.execute("DELETE FROM IR_MEMBER");
		Mains.run(AccountUtil.class, "1");
		try (Connection conn = ConnectionFactory.getConnection()) {
			Member member = new AuthorityDB().getMember(conn, "super");
			assertEquals('W', PageAuthGetter.getPageAuth("/console/dictionary/pop_StopwordMgmt.jsp", member));
			assertEquals('W', PageAuthGetter.getPageAuth("/console/RecommendDataView.jsp", member));
		}
	}

	@Test
	public void aMemberWithoutRightsReachesOnlyTheDashboard() throws Exception {
		AccountUtilTest.execute("DELETE FROM IR_MEMBER");
		try (Connection conn = ConnectionFactory.getConnection()) {
			AuthorityDB auth = new AuthorityDB();
			// Fresh PageAccessAuthority and CollectionAuthoritySet objects give the member no page
			// rights of its own.
			auth.pushMember(conn, "viewer", "super", "pw", new PageAccessAuthority(), new CollectionAuthoritySet(), "Viewer", 1, 1);
			Member member = auth.getMember(conn, "viewer");
			assertEquals('N', PageAuthGetter.getPageAuth("/console/SystemReport.jsp", member));
			assertEquals('W', PageAuthGetter.getPageAuth("/console/MainReport.jsp", member));
			assertEquals('N', PageAuthGetter.getPageAuth("/console/Unknown.jsp", member));
			// getMember returns null for an ID that has no row.
			assertNull(auth.getMember(conn, "nobody"));
		}
	}
}
