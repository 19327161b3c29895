package org.ixribex.newpay.android.data.interact;

import org.ixribex.newpay.android.data.repository.OrderRepository;

/**
 * Transfers of an order, for the order screens. No screen calls it yet.
 */
public class OrderItem {

	private final OrderRepository orderRepository;

	public OrderItem(OrderRepository orderRepository) {
		this.orderRepository = orderRepository;
	}
}
