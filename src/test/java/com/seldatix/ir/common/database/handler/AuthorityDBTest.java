/*
 * Runs against the database that ConnectionFactory opens and checks that AuthorityDB keeps
 * collection authorities with a member. It deletes any earlier "owner" so that reruns start alike,
 * adds the member with an empty set, writes a set holding a write authority on "news" with one
 * profile, and reads it back. The statements run on one connection, closed by try-with-resources.
 */
package com.seldatix.ir.common.database.handler;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.seldatix.ir.common.database.entity.CollectionAuthority;
import com.seldatix.ir.common.database.entity.CollectionAuthoritySet;
import com.seldatix.ir.common.database.entity.PageAccessAuthority;
import com.seldatix.ir.util.rdbms.ConnectionFactory;

import java.sql.Connection;

import org.junit.jupiter.api.Test;

public class AuthorityDBTest {
	@Test
	public void collectionAuthoritiesAreKeptWithTheMember() throws Exception {
		try (Connection conn = ConnectionFactory.getConnection()) {
			AuthorityDB auth = new AuthorityDB();
			auth.removeMember(conn, "owner");
			// A member that doesn't exist still gives a non-null set, with no "news" entry in it.
			assertNull(auth.getCollectionAuthority(conn, "owner").getCollectionAuthority("news"));
			auth.pushMember(conn, "owner", "super", "pw", new PageAccessAuthority(), new CollectionAuthoritySet(), "Owner", 1, 1);
			CollectionAuthoritySet set = auth.getCollectionAuthority(conn, "owner");
			CollectionAuthority news = new CollectionAuthority("news", 'W');
			news.addProfileAuthority("Default", 'W');
			set.addCollectionAuthority(news);
			auth.updateCollectionAuth(conn, "owner", set);
			assertNotNull(auth.getCollectionAuthority(conn, "owner").getCollectionAuthority("news"));
			// Only the collection that was added comes back, so "blog" is absent.
			assertNull(auth.getCollectionAuthority(conn, "owner").getCollectionAuthority("blog"));
		}
	}
}
