// Stand-in for the Lunar Client API: marks a class holding @Listen methods.
package com.lunarclient.apollo.event;

public interface ApolloListener {
}
